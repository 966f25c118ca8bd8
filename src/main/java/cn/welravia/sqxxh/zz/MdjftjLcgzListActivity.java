/*
 * Shows a read-only list of the InsFlowList entries passed in the launching Intent under the extra
 * "insFlowList". It binds them to an MdjftjLcgzListAdapter in the lcgz layout and titles the
 * header 流程跟踪.
 */
package cn.welravia.sqxxh.zz;

import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.MdjftjLcgzListAdapter;
import cn.welravia.sqxxh.resp.MdjftjAddResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.List;

/**
 * 矛盾纠纷调解流程跟踪
 */
public class MdjftjLcgzListActivity extends BaseActivity {

	private ExtHeaderView header;

	private ListView listView;

	private BaseAdapter adapter;

	private List<MdjftjAddResp.InsFlowList> insFlowList;

	@Override
	public int getContentView() {
		return R.layout.lcgz;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initComponent() {

		// The key must match the one MdjftjMoreDialog writes. The cast is unchecked, so a list of
		// another element type only fails later, when the adapter reads it.
		insFlowList = (List<MdjftjAddResp.InsFlowList>) this.getIntent().getSerializableExtra("insFlowList");

		header = (ExtHeaderView) this.findViewById(R.id.header);
		header.setTitle("流程跟踪");

		listView = (ListView) this.findViewById(R.id.listView);
		adapter = new MdjftjLcgzListAdapter(this.getApplicationContext(), insFlowList);
		listView.setAdapter(adapter);

	}

}
