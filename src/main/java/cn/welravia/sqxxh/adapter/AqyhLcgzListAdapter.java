/*
 * Renders the processing steps of a household safety-hazard record, one AqyhFlow per row, showing
 * node name, party name, a readable state and the creation date. Rows are inflated from
 * adapter_lcgz only when no recycled view is supplied. Every field is overwritten on each bind, so
 * values from a recycled row do not carry over.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.AqyhDetailResp.AqyhFlow;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

/**
 * 居民家庭安全隐患
 */
public class AqyhLcgzListAdapter extends BaseAdapter {

	private Context mcontext;
	private List<AqyhFlow> data;

	
	private LayoutInflater mInflater;
	public AqyhLcgzListAdapter(Context context,
			List<AqyhFlow> data) {

		this.data = data;
		this.mcontext = context;
		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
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

	/**
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final AqyhFlow flow = data.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_lcgz, parent, false);
		}
		TextView operaName = (TextView)convertView.findViewById(R.id.operaName);
		operaName.setText(flow.getNODE_NAME());
		
		TextView operator = (TextView)convertView.findViewById(R.id.operator);
		operator.setText(flow.getPARTY_NAME());
		
		TextView currentState = (TextView)convertView.findViewById(R.id.currentState);
		currentState.setText(paraseState(flow.getSTATE()));
	
		TextView updateTime = (TextView)convertView.findViewById(R.id.updateTime);
		updateTime.setText(flow.getCREATEDDATE());

		return convertView;
	}
	
	/**
	 * Maps a state code to its label: "001" gives 已处理, "002" gives 退回, and "004" or "000" give
	 * 处理中. Any other code, including null (equals is called on the literal), yields an empty
	 * string.
	 */
	private String paraseState(String state){
		if("001".equals(state)){
			return "已处理";
		} else if("002".equals(state)){
			return "退回";
		} else if("004".equals(state)||"000".equals(state)){
			return "处理中";
		} else {
			return "";
		}
	}
	
}
