/*
 * Works like the contact picker: ticks are row positions kept in a set, restored on each recycled
 * row and changed by taps on the row or on the box. getNames and getIds read the ticked groups
 * back out of the groups list. The set is a TreeSet, so both strings follow list order, not the
 * order of ticking.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.GroupResp;
import cn.welravia.sqxxh.zz.R;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 可勾选的群组列表。getNames/getIds 给出勾选群组的名称和 id，按列表顺序以逗号连接。
 */
public class SelectGroupAdapter extends BaseAdapter {

	private List<GroupResp.Group> groups;
	private LayoutInflater mInflater;
	/** 已勾选的行，按行号排序 */
	private Set<Integer> checked = new TreeSet<Integer>();

	public SelectGroupAdapter(Context context, List<GroupResp.Group> groups) {
		this.groups = groups;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_group, parent, false);
		}
		GroupResp.Group group = groups.get(position);

		TextView labelView = (TextView) convertView.findViewById(R.id.labelView);
		labelView.setText(group.getName());

		final CheckBox chk = (CheckBox) convertView.findViewById(R.id.chk);
		// Restores this row's tick. The listeners below are replaced on every call, so a recycled
		// view acts on its current position.
		chk.setChecked(checked.contains(position));
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Row tap: the set decides the new state and the box is made to match.
				if (checked.contains(position)) {
					checked.remove(position);
					chk.setChecked(false);
				} else {
					checked.add(position);
					chk.setChecked(true);
				}
			}
		});
		chk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The box has already flipped itself, so isChecked is the new state.
				if (chk.isChecked()) {
					checked.add(position);
				} else {
					checked.remove(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * 勾选群组的名称，逗号分隔；没有勾选时为 ""
	 */
	public String getNames() {
		StringBuilder names = new StringBuilder();
		// Positions come in ascending order: ticking row 2 and then row 0 of groups A, B, C gives
		// "A,C".
		for (Integer position : checked) {
			// A comma goes only between entries, so one tick gives no comma and no ticks give "".
			if (names.length() > 0) {
				names.append(",");
			}
			// Positions are looked up in the current list, so it must not have shrunk below a
			// ticked row since that row was ticked.
			names.append(groups.get(position).getName());
		}
		return names.toString();
	}

	/**
	 * 勾选群组的 id，逗号分隔；没有勾选时为 ""
	 */
	public String getIds() {
		StringBuilder ids = new StringBuilder();
		for (Integer position : checked) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			// Same order as getNames, so the n-th id belongs to the n-th name.
			ids.append(groups.get(position).getId());
		}
		return ids.toString();
	}
}
