/*
 * Keeps ticks in a set of row positions, not in the views. getView restores each recycled CheckBox
 * from the set, and taps on the row or on the box update it. Because positions are stored, a
 * change to the users list keeps ticks on the same row numbers, not on the same people.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.ContactResp;
import cn.welravia.sqxxh.zz.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 可勾选的通讯录人员列表：每行一个勾选框和人员姓名，勾选状态按行保存，滚动复用时不会错位。
 */
public class SelectContactAdapter extends BaseAdapter {

	private List<ContactResp.UserInfo> users;
	private LayoutInflater mInflater;
	/** 已勾选的行 */
	private Set<Integer> checked = new HashSet<Integer>();

	public SelectContactAdapter(Context context, List<ContactResp.UserInfo> users) {
		this.users = users;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_select_contact, parent, false);
		}
		ContactResp.UserInfo user = users.get(position);

		TextView contactName = (TextView) convertView.findViewById(R.id.contactName);
		contactName.setText(user.getPartyName());

		final CheckBox chk = (CheckBox) convertView.findViewById(R.id.chk);
		// Restores this row's tick, since a recycled view still shows the state of the row it held
		// before. Both listeners are replaced on every call, so they act on the current position.
		chk.setChecked(checked.contains(position));
		// The row toggles its box, so the whole line is a tap target.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggle(position, chk);
			}
		});
		// A tap on the box flips it before this listener runs, so isChecked is the new state to
		// copy into the set.
		chk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chk.isChecked()) {
					checked.add(position);
				} else {
					// position is boxed to an Integer here. Set has no remove-by-index, so this
					// removes that row number.
					checked.remove(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Handles taps on the row outside the box: the set decides the new state and the box is made
	 * to match.
	 */
	private void toggle(int position, CheckBox chk) {
		if (checked.contains(position)) {
			checked.remove(position);
			chk.setChecked(false);
		} else {
			checked.add(position);
			chk.setChecked(true);
		}
	}
}
