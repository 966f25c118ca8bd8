/*
 * Lists household safety-hazard records, one AqyhEntity per row, with enterprise name, person in
 * charge, hazard item and creation time, each behind a Chinese label. Tapping a row opens
 * AqyhDetailActivity and passes the whole entity as a Serializable extra under the key "entity".
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.AqyhResp.AqyhEntity;
import cn.welravia.sqxxh.zz.AqyhDetailActivity;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

/**
 * 居民家庭安全隐患
 */
public class AqyhListAdapter extends BaseAdapter {

	private Context mcontext;
	private List<AqyhEntity> entitys;

	
	private LayoutInflater mInflater;
	public AqyhListAdapter(Context context,
			List<AqyhEntity> entitys) {

		this.mcontext = context;
		this.entitys = entitys;
		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	}

	@Override
	public int getCount() {
		return entitys.size();
	}

	@Override
	public Object getItem(int position) {
		return entitys.get(position);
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

		final AqyhEntity entity = entitys.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_aqyh, parent, false);
		}
		TextView enterpriseName = (TextView)convertView.findViewById(R.id.enterpriseName);
		// A null name shows as an empty string after the label, so the row reads "企业名称：" rather
		// than "企业名称：null"; the next two fields use the same guard.
		enterpriseName.setText("企业名称："+(entity.getEnterpriseName()==null?"":entity.getEnterpriseName()));
		
		TextView mainProple = (TextView)convertView.findViewById(R.id.mainProple);
		mainProple.setText("负责人:"+(entity.getMainProple()==null?"":entity.getMainProple()));
		
		TextView projectLabel = (TextView)convertView.findViewById(R.id.projectLabel);
		projectLabel.setText("隐患项目："+(entity.getProjectLabel()==null?"":entity.getProjectLabel()));
	
		TextView createDateStr = (TextView)convertView.findViewById(R.id.createDateStr);
		createDateStr.setText("创建时间："+entity.getCreateDateStr());
		
		// A fresh listener is attached on every bind, replacing one left on a recycled row, so a
		// tap always opens the entity now at this position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mcontext,AqyhDetailActivity.class);
				Bundle bundle=new Bundle();
				// putSerializable requires AqyhEntity to implement Serializable, and the key
				// "entity" must match the one the detail screen reads.
				bundle.putSerializable("entity", entity);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	
	
}
