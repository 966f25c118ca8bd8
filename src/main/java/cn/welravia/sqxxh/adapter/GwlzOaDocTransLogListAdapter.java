/*
 * Lists a document's transfer log, one row per entry, each filled with a single line of text built
 * from the entry's sender, action time and receivers. A null list from the caller is replaced by
 * an empty one, so the list then shows no rows instead of failing.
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

public class GwlzOaDocTransLogListAdapter extends BaseAdapter {
	private List<Document.OaDocTransLogEntity> replys;
	private Context context;
	private LayoutInflater mInflater;

	public GwlzOaDocTransLogListAdapter(Context context,
			List<Document.OaDocTransLogEntity> replys) {
		this.context = context;
		// The empty list is replaced by the caller's list whenever one is given, so that list is
		// used directly, not copied.
		this.replys = new ArrayList<Document.OaDocTransLogEntity>();
		if (replys != null) {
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
		// The id is simply the position.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Document.OaDocTransLogEntity obj = replys.get(position);
		if (convertView == null) {
			// Reuses the reply-history row layout but fills only its replyMan field.
			convertView = mInflater.inflate(R.layout.adapter_gwlz_history,
					parent, false);
		}

		TextView replyMan = (TextView) convertView.findViewById(R.id.replyMan);
		// Null fields print as "null" instead of throwing. For example, sender "A", time "T" and
		// receivers "B" give "A（T）: 转交 B".
		replyMan.setText(obj.getSenderName() + "（" + obj.getActionTime() + "）: 转交 "
				+ obj.getReceiverList());

		return convertView;
	}
}
