/*
 * Backs a list of Enterprise records, each row showing the enterprise name, a type label and
 * detail and update buttons, with an optional checkbox mode for picking rows. showDelMask and
 * hideMask switch the checkbox mode and redraw. While it is on, ticking a row adds its id to
 * idsList and the record to delObjs, and unticking removes both. Callers read the picks through
 * getIdsList and getDelObjs and reset them with clearObjs. The row, detail and update taps open
 * the detail or edit screen with the record passed as the serializable extra "entity".
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.ZdqyResp;
import cn.welravia.sqxxh.resp.ZdqyResp.Enterprise;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ZdqyDetailActivity;
import cn.welravia.sqxxh.zz.ZdqyUpdateActivity;

import java.util.ArrayList;
import java.util.List;

public class ZdqyListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mcontext;
	/**
	 * Shared with the caller by reference; the adapter only reads it.
	 */
	private List<Enterprise> dataList;
	private boolean isShowChk = false;

	/**
	 * Holds the ticked records, while idsList holds their ids; the checkbox listener adds to or
	 * removes from both at once.
	 */
	private List<Enterprise> delObjs = new ArrayList<ZdqyResp.Enterprise>();
	private List<String> idsList = new ArrayList<String>();

	public ZdqyListAdapter(Context context, List<Enterprise> dataList) {
		mcontext = context;
		this.dataList = dataList;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Builds a comma-separated id string without a trailing comma: ids "1" and "2" give "1,2", and
	 * an empty selection gives "".
	 */
	public String getIdsList() {
		String temp = "";
		for (String id : idsList) {
			temp += id + ",";
		}
		return temp.length() > 0 ? temp.substring(0, temp.length() - 1) : "";
	}

	public List<Enterprise> getDelObjs() {
		return delObjs;
	}

	/**
	 * Empties both pick lists together so that they stay in step.
	 */
	public void clearObjs() {
		delObjs.clear();
		idsList.clear();
	}

	public void showDelMask() {
		isShowChk = true;
		notifyDataSetChanged();
	}

	public void hideMask() {
		isShowChk = false;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Captured as final so that each listener acts on this row's record, not on whatever row
		// the recycled view shows later.
		final Enterprise enterprise = dataList.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_zdcs, parent,
					false);
		}

		final CheckBox chk = (CheckBox) convertView.findViewById(R.id.chk);
		// Re-applies the checked state from idsList on each bind, since convertView may come
		// ticked from a different row.
		if (isShowChk) {
			chk.setVisibility(View.VISIBLE);
			if (idsList.contains(enterprise.getId())) {
				chk.setChecked(true);
			} else {
				chk.setChecked(false);
			}
			// onClick fires after the toggle, so isChecked tells whether the box was just ticked
			// or unticked.
			chk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (chk.isChecked()) {
						idsList.add(enterprise.getId());
						delObjs.add(enterprise);
					} else {
						idsList.remove(enterprise.getId());
						delObjs.remove(enterprise);
					}
				}
			});
		} else {
			chk.setVisibility(View.GONE);
		}

		TextView unitName = (TextView) convertView.findViewById(R.id.unitName);
		unitName.setText(enterprise.getEnterpriseName());
		TextView type = (TextView) convertView.findViewById(R.id.type);
		type.setText("类型：" + enterprise.getTypeLabel());
		Button detailBtn = (Button) convertView.findViewById(R.id.detailBtn);
		detailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ZdqyDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("entity", enterprise);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});

		Button updateBtn = (Button) convertView.findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ZdqyUpdateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("entity", enterprise);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});

		// The whole row opens the same detail screen as detailBtn does.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ZdqyDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("entity", enterprise);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});
		return convertView;
	}
}
