/*
 * Displays risk records as risk_lv rows showing project, address, users and date. Each row also
 * has an image picked from five risk drawables by the record's rank, and a checkbox whose
 * visibility is the same for all rows. The view fields hold references from the most recently
 * bound row only.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.RiskData;
import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.List;

public class RiskAdapter extends BaseAdapter{
	private TextView riskProject;
	private TextView riskAddress;
	private TextView riskUsers;
	private TextView riskDate;
	private ImageView riskImg;
	private CheckBox checkBox;
	/**
	 * Indexed by rank, so a rank must be 0 to 4; any other value throws
	 * ArrayIndexOutOfBoundsException in getView.
	 */
	private int [] riskImgs={R.drawable.risk_0,R.drawable.risk_1,R.drawable.risk_2,
			R.drawable.risk_3,R.drawable.risk_4};
	private List<RiskData> dataList=new ArrayList<RiskData>();
	private Context mContext;
	private int visibility;
	/**
	 * Starts with an empty list and no context.
	 */
	public RiskAdapter(){}
	/**
	 * The given list replaces the default empty one and is used as passed. Visibility is a View
	 * constant such as View.VISIBLE or View.GONE and is applied to every checkbox.
	 */
	public RiskAdapter(Context context,int visibility,List<RiskData> dataList){
		this.mContext=context;
		this.visibility=visibility;
		this.dataList=dataList;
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
		return position;
	}
	/**
	 * Adds to the backing list without notifying the view; call notifyDataSetChanged for the new
	 * row to appear.
	 */
	public void addNewItem(RiskData newItem){
		dataList.add(newItem);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.risk_lv, null);
		}
		checkBox=(CheckBox)convertView.findViewById(R.id.risk_checkBox);
		// Set on every bind, so recycled rows also follow the current visibility.
		checkBox.setVisibility(visibility);
		riskProject=(TextView)convertView.findViewById(R.id.risk_tv_project);
		riskAddress=(TextView)convertView.findViewById(R.id.risk_tv_address);
		riskUsers=(TextView)convertView.findViewById(R.id.risk_tv_users);
		riskDate=(TextView)convertView.findViewById(R.id.risk_tv_date);
		RiskData data=dataList.get(position);
		riskProject.setText(data.getRiskProject());
		riskAddress.setText(data.getRiskAddress());
		riskUsers.setText(data.getRiskUsers());
		riskDate.setText(data.getDate());
		riskImg=(ImageView)convertView.findViewById(R.id.risk_img);
		int rank=data.getRank();
		// For example, rank 2 selects R.drawable.risk_2, the third entry of riskImgs.
		riskImg.setBackgroundResource(riskImgs[rank]);		
		
		return convertView;
	}

}
