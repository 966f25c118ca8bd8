/*
 * Shows the mediation history: it reads the dispute-result list from the "entity" extra supplied
 * by the more-options screen. That list is bound through an adapter to the list view under a fixed
 * title.
 */
package cn.welravia.sqxxh.zz;

import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.MdjftjLstjListAdapter;
import cn.welravia.sqxxh.resp.MdjftjResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.List;

/**
 * 调解历史-流程列表
 */
public class PtMdjftjFlowListActivity extends BaseActivity {

	private ListView listView;

	private ExtHeaderView header;

	private List<MdjftjResp.ContradDisputeRes> flows;

	private BaseAdapter adapter;

	@Override
	public int getContentView() {
		return R.layout.lcgz;
	}

	@Override
	public void initComponent() {
		flows = (List<MdjftjResp.ContradDisputeRes>) getIntent().getSerializableExtra(
				"entity");

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("调解历史");
		listView = (ListView) findViewById(R.id.listView);
		// The adapter is given the application context, and the lcgz layout is shared with the
		// flow-tracking screen.
		adapter = new MdjftjLstjListAdapter(getApplicationContext(), flows);
		listView.setAdapter(adapter);
	}

}
