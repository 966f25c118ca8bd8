/*
 * Shows a read-only list of the ContradDisputeRes records passed in the launching Intent under the
 * extra "entity". It binds them to an MdjftjLstjListAdapter inside the lcgz layout and titles the
 * header 调解历史.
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
 * 
 * 描述：矛盾纠纷调解历史
 * 
 */
public class MdjftjFlowListActivity extends BaseActivity {

	private ExtHeaderView header;

	private ListView listView;

	private BaseAdapter adapter;

	private List<MdjftjResp.ContradDisputeRes> flows;

	@Override
	public int getContentView() {
		return R.layout.lcgz;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initComponent() {
		// The unchecked cast expects the sender to have put a List of ContradDisputeRes under
		// "entity", as MdjftjMoreDialog does. If the extra is absent, flows is null and is passed
		// to the adapter unchanged.
		flows = (List<MdjftjResp.ContradDisputeRes>) this.getIntent().getSerializableExtra("entity");

		header = (ExtHeaderView) this.findViewById(R.id.header);
		header.setTitle("调解历史");

		listView = (ListView) this.findViewById(R.id.listView);
		// The application context is given to the adapter instead of the activity.
		adapter = new MdjftjLstjListAdapter(this.getApplicationContext(), flows);
		listView.setAdapter(adapter);

	}

}
