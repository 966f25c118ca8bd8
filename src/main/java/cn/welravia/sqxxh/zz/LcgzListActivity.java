/*
 * Shows, under the title 历史流程, a read-only list of MdjfInsFlow entries that the starting activity
 * passes in the extra named entity.
 */
package cn.welravia.sqxxh.zz;

import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.LcgzListAdapter;
import cn.welravia.sqxxh.resp.MdjfDetailResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.List;

public class LcgzListActivity extends BaseActivity  {

	private List<MdjfDetailResp.MdjfInsFlow> flows;
	private ListView listView;
	private ExtHeaderView header;
	private BaseAdapter adapter;
	
	@Override
	public int getContentView() {
		return R.layout.lcgz;
	}

	@Override
	public void initComponent() {
		// The cast is unchecked, so the caller must put a serializable List of MdjfInsFlow under
		// entity.
		flows = (List<MdjfDetailResp.MdjfInsFlow>)getIntent().getSerializableExtra("entity");
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("历史流程");
		listView = (ListView) findViewById(R.id.listView);
		adapter = new LcgzListAdapter(this.getApplicationContext(),flows);
		listView.setAdapter(adapter);
	}
	
}
