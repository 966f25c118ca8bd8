/*
 * Supplies the handled-items list: each adapter_ybsx row shows one category name and its count,
 * read from the EventDesc list given at construction.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.EventDesc;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

/**
 * 已办事项列表：每行一个事项类别的名称和条数。
 */
public class YbsxListAdapter extends BaseAdapter {

	private List<EventDesc> items;
	private LayoutInflater mInflater;

	public YbsxListAdapter(Context context, List<EventDesc> items) {
		this.items = items;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no view is handed back for reuse; both texts are set again below.
			convertView = mInflater.inflate(R.layout.adapter_ybsx, parent, false);
		}
		EventDesc item = items.get(position);
		TextView eventName = (TextView) convertView.findViewById(R.id.eventName);
		eventName.setText(item.getEventName());
		TextView dbNum = (TextView) convertView.findViewById(R.id.dbNum);
		// The count goes between two fixed labels, so a count of 3 gives "已办3条".
		dbNum.setText("已办" + item.getCount() + "条");
		return convertView;
	}
}
