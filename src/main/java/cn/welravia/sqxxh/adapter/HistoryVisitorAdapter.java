/*
 * Lists the visit records from ZdrqDetailResp. Each row shows four labeled text fields: visitor,
 * visit outcome, visit time and update time. The caller's list is used directly and must not be
 * null, because getCount reads its size.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.ZdrqDetailResp;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

public class HistoryVisitorAdapter extends BaseAdapter {
	private Context mcontext;
	private LayoutInflater mInflater;
	private List<ZdrqDetailResp.ImportVisitor> data;

	public HistoryVisitorAdapter(Context context, List<ZdrqDetailResp.ImportVisitor> data) {
		this.data = data;
		this.mcontext = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZdrqDetailResp.ImportVisitor visitor = data.get(position);
		// A recycled row is reused, and all four fields are overwritten below, so no text from the
		// old row remains.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_visitor, parent,false);
		}

		TextView vistorName = (TextView) convertView
				.findViewById(R.id.vistorName);
		// Each value is appended to its label by string concatenation, so a null field shows as
		// the text "null", for example "走访人：null".
		vistorName.setText("走访人："+visitor.getVistorName());

		TextView vistorResult = (TextView) convertView
				.findViewById(R.id.vistorResult);
		vistorResult.setText("走访情况："+visitor.getVistorResult());

		TextView vistorDateStr = (TextView) convertView
				.findViewById(R.id.vistorDateStr);
		vistorDateStr.setText("走访时间："+visitor.getVistorDateStr());
		
		TextView updateTimeStr = (TextView) convertView
				.findViewById(R.id.updateTimeStr);
		updateTimeStr.setText("更新时间："+visitor.getUpdateTimeStr());

		return convertView;
	}
}
