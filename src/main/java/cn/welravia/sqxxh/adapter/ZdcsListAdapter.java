/*
 * Backs a list of Black records, each row showing the record name, a category label and detail and
 * update buttons, with an optional checkbox mode for picking rows. showDelMask and hideMask switch
 * the checkbox mode and redraw. While it is on, ticking a row adds its id to idsList and the
 * record to delObjs, and unticking removes both. Callers read the picks through getIdsList and
 * getDelObjs and reset them with clearObjs. Tapping a row or its detail button opens the detail
 * screen and the update button opens the edit screen, each receiving the record as the
 * serializable extra "entity".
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

import cn.welravia.sqxxh.resp.ZdcsResp;
import cn.welravia.sqxxh.resp.ZdcsResp.Black;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ZdcsDetailActivity;
import cn.welravia.sqxxh.zz.ZdcsUpdateActivity;

import java.util.ArrayList;
import java.util.List;

public class ZdcsListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mcontext;
	/**
	 * Held by reference, so changes the caller makes to this list appear after the next
	 * notifyDataSetChanged.
	 */
	private List<Black> dataList;
	private boolean isShowChk = false;

	/**
	 * delObjs and idsList are kept in step by the checkbox listener: a record and its id are added
	 * or removed together.
	 */
	private List<Black> delObjs = new ArrayList<ZdcsResp.Black>();
	private List<String> idsList = new ArrayList<String>();

	public ZdcsListAdapter(Context context, List<Black> dataList) {
		mcontext = context;
		this.dataList = dataList;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Joins the picked ids with commas and drops the trailing comma, so picks "a" and "b" give
	 * "a,b" and no picks give an empty string.
	 */
	public String getIdsList() {
		String temp = "";
		for (String id : idsList) {
			temp += id + ",";
		}
		return temp.length() > 0 ? temp.substring(0, temp.length() - 1) : "";
	}

	public List<Black> getDelObjs() {
		return delObjs;
	}

	/**
	 * Picks are not dropped by hideMask, so callers clear them here when a picking session ends.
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

		// final so that the click listeners below capture the record for this position.
		final Black black = dataList.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_zdcs, parent,
					false);
		}

		final CheckBox chk = (CheckBox) convertView.findViewById(R.id.chk);
		// The checked state is reset from idsList on every bind because a recycled row view keeps
		// the state of the row it last showed.
		if (isShowChk) {
			chk.setVisibility(View.VISIBLE);
			if (idsList.contains(black.getId())) {
				chk.setChecked(true);
			} else {
				chk.setChecked(false);
			}
			// A click listener runs after the box has toggled, so isChecked already gives the new
			// state.
			chk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (chk.isChecked()) {
						idsList.add(black.getId());
						delObjs.add(black);
					} else {
						idsList.remove(black.getId());
						delObjs.remove(black);
					}
				}
			});
		} else {
			chk.setVisibility(View.GONE);
		}

		TextView unitName = (TextView) convertView
				.findViewById(R.id.unitName);
		unitName.setText(black.getBlackName());
		TextView type = (TextView) convertView.findViewById(R.id.type);
		// A missing label shows the bare prefix rather than the text "null".
		if (black.getBlackKindLabel() != null) {
			type.setText("类别：" + black.getBlackKindLabel());
		} else {
			type.setText("类别：");
		}
		Button detailBtn = (Button) convertView.findViewById(R.id.detailBtn);
		detailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ZdcsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("entity", black);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});

		Button updateBtn = (Button) convertView.findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ZdcsUpdateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("entity", black);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});

		// Tapping anywhere on the row opens the same detail screen as detailBtn.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ZdcsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("entity", black);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});
		return convertView;
	}
}
