/*
 * Shows a document's transfer history, one row per TransHisList entry with sender, receive time,
 * recipient and handling time. A null list passed to the constructor becomes an empty one, so
 * counts and lookups need no null checks.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.List;

public class GwlzHistoryListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Document.TransHisList> replys;
	private Context context;

	public GwlzHistoryListAdapter(Context context,
			List<Document.TransHisList> replys) {
		this.context = context;
		// Starting from an empty list makes a null argument yield zero rows; a non-null list is
		// used as given.
		this.replys = new ArrayList<Document.TransHisList>();
		if (replys !=null ) {
			this.replys = replys;
		}
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return replys.size();
	}

	@Override
	public Object getItem(int position) {
		return replys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Document.TransHisList obj = replys.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.adapter_gwlz_history, parent,
					false);
		} 
		TextView replyMan = (TextView)convertView.findViewById(R.id.replyMan);
		replyMan.setText("发送人："+obj.getSendStaffName());
		TextView replyTime = (TextView)convertView.findViewById(R.id.replyTime);
		replyTime.setText("接收时间："+obj.getCreatedDateStr());
		TextView replyContent = (TextView)convertView.findViewById(R.id.replyContent);
		replyContent.setText("收件人："+obj.getExeStaffName());
		TextView dealWithTime = (TextView)convertView.findViewById(R.id.dealWithTime);
		// State "002" shows "待办" instead of a date, e.g. "办理时间：待办"; any other state shows the
		// state date string after the label.
		dealWithTime.setText("办理时间："+("002".equals(obj.getState())?"待办":obj.getStateDateStr()));
		return convertView;
	}

}
