/*
 * Shows flow tracking: it reads the flow-instance list from the "insFlowList" extra set by the
 * more-options screen. That list is bound through an adapter to the list view under a fixed title.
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
 * 流程跟踪列表
 */
public class PtMdjftjLcgzListActivity extends BaseActivity {

	private ListView listView;

	private ExtHeaderView header;

	private List<MdjftjAddResp.InsFlowList> insFlowList;

	private BaseAdapter adapter;

	@Override
	public int getContentView() {
		return R.layout.lcgz;
	}

	@Override
	public void initComponent() {
		// The key must match the one the more-options screen writes, and the cast to this list
		// type is unchecked.
		insFlowList = (List<MdjftjAddResp.InsFlowList>) getIntent().getSerializableExtra(
				"insFlowList");

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("流程跟踪");
		listView = (ListView) findViewById(R.id.listView);
		adapter = new MdjftjLcgzListAdapter(getApplicationContext(),
				insFlowList);
		listView.setAdapter(adapter);
	}

}
