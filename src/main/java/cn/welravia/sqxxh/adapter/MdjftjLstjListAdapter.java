/*
 * Lists mediation results for a dispute by reusing the workflow-step layout adapter_lcgz with its
 * four text views relabelled. The operation slot shows the mediation result, the operator slot the
 * mediator, the state slot the department that entered the record, and the time slot the update
 * time.
 */
package cn.welravia.sqxxh.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.resp.MdjftjResp;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

public class MdjftjLstjListAdapter extends BaseAdapter {
	private List<MdjftjResp.ContradDisputeRes> data;
	private LayoutInflater mInflater;
	private Context mcontext;

	public MdjftjLstjListAdapter(Context mcontext,
			List<MdjftjResp.ContradDisputeRes> data) {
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
		final MdjftjResp.ContradDisputeRes flow = data.get(position);
		if (convertView == null) {
			// The view is reused when one is recycled; each field is reset below, so stale text
			// from an earlier item is overwritten.
			convertView = mInflater.inflate(R.layout.adapter_lcgz, parent, false);
		}
		TextView operaName = (TextView) convertView.findViewById(R.id.operaName);
		// Concatenation prints a null result or mediator as the literal text "null" after the
		// label.
		operaName.setText("调解结果："+flow.getMediationResult());
		
		TextView operator = (TextView) convertView.findViewById(R.id.operator);
		operator.setText("调解人："+flow.getMediator());
		
		TextView currentState = (TextView) convertView.findViewById(R.id.currentState);
		// The status is only written to the log. The state view shows the organisation name
		// instead.
		LogUtil.i(flow.getStatus());
		currentState.setText("录入部门："+flow.getOrgName());
		
		TextView updateTime = (TextView) convertView.findViewById(R.id.updateTime);
		updateTime.setText(flow.getUpdateTimeStr());
		
		return convertView;
	}

}
