/*
 * Shows mediation dispute items as adapter_mdjf rows, the same way as the other dispute list, but
 * a tap opens PtMdjftjDetailActivity. Each row shows the first-level type label with the mediator,
 * the mediation code, the current organisation and the creation date. The tapped item travels as a
 * Serializable extra under "item", so the detail screen gets the object rather than an id.
 */
package cn.welravia.sqxxh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.MdjftjResp;
import cn.welravia.sqxxh.zz.PtMdjftjDetailActivity;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

public class PtMdjftjListAdapter extends BaseAdapter {
	private List<MdjftjResp.MdjftjDisputeItem> data;
	private LayoutInflater mInflater;
	private Context mcontext;

	public PtMdjftjListAdapter(Context mcontext,
			List<MdjftjResp.MdjftjDisputeItem> data) {
		super();
		this.mcontext = mcontext;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.data=data;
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
		// Final so the click listener created below captures the item for this position.
		final MdjftjResp.MdjftjDisputeItem dispute = data.get(position);
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_mdjf, parent, false);
		}
		TextView nameDesc = (TextView) convertView.findViewById(R.id.nameDesc);
		// A null mediator or code becomes an empty string; for a type label X and a null mediator
		// the text is "[X]". A null type label is not guarded and prints as "null".
		nameDesc.setText("["+dispute.getDisputeType1Label()+"]"+(dispute.getMediator()==null?"":dispute.getMediator()));
		
		TextView address = (TextView) convertView.findViewById(R.id.address);
		address.setText("编号："+(dispute.getMediationCode()==null?"":dispute.getMediationCode()));
		
		TextView appartment = (TextView) convertView.findViewById(R.id.appartment);
		appartment.setText(dispute.getCurUserOrgName());
		
		TextView updateTime = (TextView) convertView.findViewById(R.id.updateTime);
		updateTime.setText(dispute.getCreateDateStr());
		
		// Re-attached on every bind so a recycled row opens the item it currently displays, not
		// the one it was created for.
		convertView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mcontext, PtMdjftjDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("item", dispute);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});
		return convertView;
	}
	

}
