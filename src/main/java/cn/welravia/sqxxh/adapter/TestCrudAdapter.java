/*
 * Lists FxpgResp.Risk entries in the adapter_fxpg row layout. BaseCrudAdapter inflates the layout
 * named by getInflaterView and calls initView for each row.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.FxpgResp;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

/**
 * 继承自BaseCrudAdapter ，实现initView和getInflaterView 方法，Activity传递数据集合
 */

public class TestCrudAdapter extends BaseCrudAdapter<FxpgResp.Risk> {

	public TestCrudAdapter(Context context, List<FxpgResp.Risk> list) {
		super(context, list);
	}

	@Override
	public void initView(final FxpgResp.Risk entity, final int position, View convertView, ViewGroup parent) {
		
		// Each row shows the project name, the risk level label and the related-household value;
		// the updateTime view holds getRelateHousehold, not a time.
		TextView unitName = (TextView) convertView.findViewById(R.id.unitName);
		unitName.setText(entity.getProjectName());
		
		TextView type = (TextView) convertView.findViewById(R.id.type);
		type.setText(entity.getRiskLevelLabel());
		
		TextView updateTime = (TextView) convertView.findViewById(R.id.updateTime);
		updateTime.setText(entity.getRelateHousehold());
	}

	/**
	 * 界面布局ID
	 */
	@Override
	public int getInflaterView() {
		return R.layout.adapter_fxpg;
	}
}
