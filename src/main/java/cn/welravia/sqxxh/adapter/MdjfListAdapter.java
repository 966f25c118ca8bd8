/*
 * Lists dispute items. Each row shows a bracketed kind label, the party, address, reporting
 * department, update time and an icon for the dispute level. Every field is read through
 * getDispute(), so each item needs a non-null dispute. Tapping a row passes the whole item to
 * MdjfDetailActivity as the serializable extra "entity".
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.MdjfResp.DisputeItem;
import cn.welravia.sqxxh.zz.MdjfDetailActivity;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

public class MdjfListAdapter extends BaseAdapter {
	private List<DisputeItem> data;
	private Context mcontext;
	private LayoutInflater mInflater;

	public MdjfListAdapter(Context mcontext,List<DisputeItem> data){
		this.mcontext = mcontext;
		this.mInflater = (LayoutInflater) mcontext
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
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
		final DisputeItem dispute = data.get(position);
		// A recycled row has every text, the icon and the click listener set again below.
		if(convertView==null) {
			convertView = mInflater.inflate(R.layout.adapter_mdjf_1, parent,false);
		}		
		TextView mdjfType =(TextView)convertView.findViewById(R.id.mdjfType);		
		mdjfType.setText("["+dispute.getDispute().getDisputeKindLabel()+"]");
		
		TextView nameDesc =(TextView)convertView.findViewById(R.id.nameDesc);
		nameDesc.setText("当事人："+dispute.getDispute().getName());
		
		TextView address =(TextView)convertView.findViewById(R.id.address);	
		// A null address shows as an empty string after the prefix. Without the check,
		// concatenation would print "null".
		address.setText("住址："+(dispute.getDispute().getAddress()==null?"":dispute.getDispute().getAddress()));
		
		TextView appartment =(TextView)convertView.findViewById(R.id.appartment);
		// The same null handling applies to the reporting department.
		appartment.setText("填报单位："+(dispute.getDispute().getReportDepartment()==null?"":dispute.getDispute().getReportDepartment()));
		
		TextView updateTime =(TextView)convertView.findViewById(R.id.updateTime);		
		updateTime.setText(dispute.getDispute().getUpdateTimeStr());
		
		ImageView levelImg = (ImageView)convertView.findViewById(R.id.levelImg);
		levelImg.setImageResource(getLevelImg(dispute.getDispute().getDisputeLevel()));
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, MdjfDetailActivity.class);
				Bundle bundle = new Bundle();
				// putSerializable needs DisputeItem to be Serializable, so the detail screen gets
				// the item without any id lookup.
				bundle.putSerializable("entity", dispute);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * 获取等级图标资源
	 */
	private int getLevelImg(String levelName){
		if(levelName!=null){
			if("1".equals(levelName)){
				return R.drawable.level_1;
			}else if("2".equals(levelName)){			
				return R.drawable.level_2;			
			}else if("3".equals(levelName)){	
				return R.drawable.level_3;			
			}else{
				return R.drawable.level_3;
			}
		}else{
			return R.drawable.level_3;	
		}		
	}

}
