/*
 * Renders a list of workflow steps as rows of the adapter_lcgz layout, one row per element of the
 * supplied list. getView writes four text fields per step and passes the step's state code through
 * paraseState, so the row shows a readable label rather than the raw code.
 */
package cn.welravia.sqxxh.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.MdjftjAddResp;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

public class MdjftjLcgzListAdapter extends BaseAdapter {
	private List<MdjftjAddResp.InsFlowList> data;
	private LayoutInflater mInflater;
	private Context mcontext;

	/**
	 * The list is stored by reference, so the caller's later changes show up after
	 * notifyDataSetChanged. A null list makes getCount throw a NullPointerException.
	 */
	public MdjftjLcgzListAdapter(Context mcontext,
			List<MdjftjAddResp.InsFlowList> data) {
		super();
		this.data = data;
		this.mcontext = mcontext;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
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
		final MdjftjAddResp.InsFlowList flow = data.get(position);
		// Rows are recycled: an existing convertView is reused and all four fields are overwritten
		// below, so no text from the previous item stays visible.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_lcgz, parent, false);
		}
		TextView operaName = (TextView) convertView.findViewById(R.id.operaName);
		// Concatenation turns a null node name or party name into the literal text "null" after
		// the label.
		operaName.setText("办理操作："+flow.getNODE_NAME());
		
		TextView operator = (TextView) convertView.findViewById(R.id.operator);
		operator.setText("办理人："+flow.getPARTY_NAME());
		
		TextView currentState = (TextView) convertView.findViewById(R.id.currentState);
		currentState.setText("办理状态："+paraseState(flow.getSTATE()));
		
		TextView updateTime = (TextView) convertView.findViewById(R.id.updateTime);
		updateTime.setText(flow.getCREATEDDATE());
		
		return convertView;
	}
	
	/**
	 * Maps a state code to its label: "001" becomes processed, "002" returned, and both "004" and
	 * "000" in progress. Any other code, including null, yields an empty string because equals is
	 * called on the literal.
	 */
	private String paraseState(String state){
		if("001".equals(state)){
			return "已处理";
		}else if("002".equals(state)){
			return "退回";
		}else if("004".equals(state) || "000".equals(state)){
			return "处理中";
		}
		return "";
	}

}
