/*
 * Lists the replies on a document in the reply-history row layout, one row per reply. Each row
 * fills three text views with the staff name, the reply content and the reply date, each after a
 * Chinese label. A null list from the caller becomes an empty one, so the list shows no rows.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.List;

public class GwlzReplyListAdapter extends BaseAdapter {
	private List<Document.ReplyEntity> replys;
	private Context context;
	private LayoutInflater mInflater;

	public GwlzReplyListAdapter(Context context, List<Document.ReplyEntity> replys) {
		this.context = context;
		this.replys = new ArrayList<Document.ReplyEntity>();
		if(replys != null){
			// A non-null list is used directly rather than copied, so later changes the caller
			// makes to it show up after a redraw.
			this.replys = replys;
		}
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return replys.size();
	}

	@Override
	public Object getItem(int pos) {
		return replys.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Document.ReplyEntity obj = replys.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_gwlz_history,
					parent, false);
		}

		TextView replyMan = (TextView) convertView.findViewById(R.id.replyMan);
		replyMan.setText("回复人：" + obj.getStaffName());

		TextView replyTime = (TextView) convertView.findViewById(R.id.replyTime);
		// fromHtml with null image getter and tag handler loads no images. Concatenating its
		// Spanned result onto the label calls toString, so tags are removed but any styling is
		// lost.
		if(obj.getReplayContent() != null){
			replyTime.setText("回复内容："+Html.fromHtml(obj.getReplayContent(),
					null, null));
			LogUtil.i("-----");
		}else{
			// With null content, string concatenation prints the literal text "null" after the
			// label.
			replyTime.setText("回复内容："+obj.getReplayContent());
		}

		TextView replyContent = (TextView) convertView
				.findViewById(R.id.replyContent);
		// The date string from getReplayDateStr is shown as given, after the label.
		replyContent.setText("回复时间："+obj.getReplayDateStr());

		return convertView;
	}
}
