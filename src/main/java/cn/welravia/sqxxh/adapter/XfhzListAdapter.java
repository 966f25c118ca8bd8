/*
 * Renders the inherited mDatas page list as rows with labelled unit name, leader, address and
 * date. Tapping a row opens XfhzDetailActivity for that entry.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.XfhzResp;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.XfhzDetailActivity;
import cn.welravia.sqxxh.zz.base.BasePageAdapter;

public class XfhzListAdapter extends BasePageAdapter<XfhzResp.XfhzEntity> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final XfhzResp.XfhzEntity entity = mDatas.get(position);

		if (convertView == null)
			convertView = mInflater.inflate(R.layout.adapter_xfhz, parent, false);

		TextView departmentName = (TextView) convertView.findViewById(R.id.departmentName);
		// Labels are prefixed in code, so a null field shows as the label followed by "null".
		departmentName.setText("单位名称：" + entity.getDepartmentName());

		TextView leader = (TextView) convertView.findViewById(R.id.leader);
		leader.setText("负责人：" + entity.getLeader());
		
		TextView address = (TextView) convertView.findViewById(R.id.address);
		address.setText("地址：" + entity.getAddressColumn());

		TextView checkTimeStr = (TextView) convertView.findViewById(R.id.checkTimeStr);
		checkTimeStr.setText("时间：" + entity.getStateDateStr());

		// A new listener is set on every bind so a recycled row opens its current entity; the
		// entity travels as a Serializable extra under "entity", which XfhzDetailActivity must
		// read with the same key.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, XfhzDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("entity", entity);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});
		return convertView;
	}
}
