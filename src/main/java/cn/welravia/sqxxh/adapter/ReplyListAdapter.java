/*
 * Shows replies to a document as adapter_reply rows of staff name, reply time and content. Content
 * that is present is rendered as HTML.
 */
package cn.welravia.sqxxh.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.foundation.util.StringUtils;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.List;

public class ReplyListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<Document.ReplyObj> replys;

	/**
	 * A null list is replaced by an empty one, so getCount returns 0 instead of throwing. A
	 * non-null list is kept by reference.
	 */
	public ReplyListAdapter(Context context, List<Document.ReplyObj> replys) {
		this.context = context;
		this.replys = new ArrayList<Document.ReplyObj>();
		if (replys != null) {
			this.replys = replys;
		}

		mInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Document.ReplyObj obj = replys.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_reply, parent,
					false);
		}

		TextView replyMan = (TextView) convertView.findViewById(R.id.replyMan);
		replyMan.setText(obj.getStaffName());

		TextView replyTime = (TextView) convertView
				.findViewById(R.id.replyTime);
		replyTime.setText(obj.getReplayDateStr());

		TextView replyContent = (TextView) convertView
				.findViewById(R.id.replyContent);
		// Plain text is set first so that null or empty content still clears whatever a recycled
		// row showed. Only non-empty content is then set again as parsed HTML, replacing the plain
		// version.
		replyContent.setText(obj.getReplayContent());
		if(!StringUtils.isEmptyOrNull(obj.getReplayContent())){
			replyContent.setText(Html.fromHtml(obj.getReplayContent()));
		}

		return convertView;
	}
}
