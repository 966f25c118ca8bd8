/*
 * Binds each PartyMan of a shared list to a recycled row showing name, gender, ID card, birth date
 * and address, with null fields shown as empty text. getCount and getView read the list on every
 * call, so whoever changes it must call notifyDataSetChanged. Each bind also sets a click listener
 * that starts the add form with the person shown in that row.
 */
package cn.welravia.sqxxh.zz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.PartyMan;

import java.util.List;

/**
 * Rows of the resident search (居民选择). The list is held by reference, so it shows whatever the
 * page bo loads into it. Tapping a row opens ZdrqAddActivity with that PartyMan under "entity",
 * which is how a resident becomes a new key person.
 */
public class ReasidentSearchAdapter extends BaseAdapter {
	private List<PartyMan> data;
	/**
	 * Used to start ZdrqAddActivity; a context that is not an Activity would need
	 * FLAG_ACTIVITY_NEW_TASK, which is not set here.
	 */
	private Context mcontext;
	private LayoutInflater mInflater;

	public ReasidentSearchAdapter(Context context, List<PartyMan> data) {
		this.mcontext = context;
		this.data = data;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so that the click listener below captures the person of this bind.
		final PartyMan entity = data.get(position);
		// Only a null convertView is inflated; a recycled row has every field rebound below, so no
		// text from an earlier person remains.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_residentsearch,
					parent, false);
		}

		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(nullToEmpty(entity.getIName()));

		TextView gender = (TextView) convertView.findViewById(R.id.gender);
		// The gender arrives as the code M/F; other codes are shown as they are.
		if ("M".equals(entity.getIGender())) {
			gender.setText("男");
		} else if ("F".equals(entity.getIGender())) {
			gender.setText("女");
		} else {
			gender.setText(nullToEmpty(entity.getIGender()));
		}

		TextView idCard = (TextView) convertView.findViewById(R.id.idCard);
		// Without nullToEmpty, the concatenation would show the word null after the label.
		idCard.setText("身份证：" + nullToEmpty(entity.getIIdentityCard()));

		TextView birthdate = (TextView) convertView
				.findViewById(R.id.birthdate);
		birthdate.setText("出生日期：" + nullToEmpty(entity.getIBirthday()));

		// Same source as the address the add form shows (ZdrqBo.initZdrq), so the row and the
		// form agree.
		TextView address = (TextView) convertView.findViewById(R.id.address);
		address.setText("地址：" + nullToEmpty(entity.getIHouseSource()));

		// The listener is replaced on each bind, so a recycled row opens the person now shown.
		convertView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ZdrqAddActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("entity", entity);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Returns "" for null and any other string, empty included, unchanged.
	 */
	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
