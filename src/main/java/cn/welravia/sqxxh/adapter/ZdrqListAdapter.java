/*
 * Adapter whose row count follows dataList but whose rows ignore the item data: every row inflates
 * adapter_zdrq and shows the same image and the same two fixed lines of text.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.ZdrqResp;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

public class ZdrqListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mcontext;
	private List<ZdrqResp> dataList;

	public ZdrqListAdapter(Context context, List<ZdrqResp> dataList) {
		mcontext = context;
		this.dataList = dataList;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates only when no recycled view is offered; because every row is bound to identical
		// content, a reused view needs nothing reset.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_zdrq, parent,
					false);
		}

		ImageView headerImg = (ImageView) convertView
				.findViewById(R.id.headerImg);
		headerImg.setImageResource(R.drawable.client_07);

		TextView desc1 = (TextView) convertView.findViewById(R.id.desc1);
		desc1.setText("[男]某某某");
		TextView desc2 = (TextView) convertView.findViewById(R.id.desc2);
		desc2.setText("职务：社区街道办主任");
		return convertView;
	}
}
