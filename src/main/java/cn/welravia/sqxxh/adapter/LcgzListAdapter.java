/*
 * Shows flow-tracking steps, one row per MdjfInsFlow, with the node name, party name, a label for
 * the state code and the state date. A recycled row has all four texts reset on every bind.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.MdjfDetailResp;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

public class LcgzListAdapter extends BaseAdapter {	
	private Context mcontext;		
	private LayoutInflater mInflater;
	private List<MdjfDetailResp.MdjfInsFlow> data;
	
	public LcgzListAdapter(Context mcontext,List<MdjfDetailResp.MdjfInsFlow> data){
		this.data = data;
		this.mcontext = mcontext;
		this.mInflater = (LayoutInflater) mcontext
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
		final MdjfDetailResp.MdjfInsFlow entity = data.get(position);
		
		if(convertView==null) {
			convertView = mInflater.inflate(R.layout.adapter_lcgz, parent,false);
		}		
		TextView operaName = (TextView)convertView.findViewById(R.id.operaName);
		operaName.setText(entity.getNode_name());
		
		TextView operator = (TextView)convertView.findViewById(R.id.operator);
		operator.setText(entity.getParty_name());
		
		TextView currentState = (TextView)convertView.findViewById(R.id.currentState);
		currentState.setText(paraseState(entity.getState()));
		
		TextView updateTime = (TextView)convertView.findViewById(R.id.updateTime);
		updateTime.setText(entity.getStatedate());
		return convertView;
	}
	
	
	/**
	 * "001" maps to the processed label, "002" to the returned label, and "004" and "000" both to
	 * the in-progress label. Null or any other code gives "", because equals is called on the
	 * literal and so is safe on null.
	 */
	private String paraseState(String state){

		if("001".equals(state)){
			
			return "已处理";
		}else if("002".equals(state)) {
			return "退回";
		}else if("004".equals(state)||"000".equals(state)) {
			return "正在处理";
		}
		return "";
	}

}
