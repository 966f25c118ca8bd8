/*
 * Shows a record's flow history as a plain list, read from the "entity" extra and rendered through
 * AqyhLcgzListAdapter.
 */
package cn.welravia.sqxxh.zz;

import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.AqyhLcgzListAdapter;
import cn.welravia.sqxxh.resp.AqyhDetailResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.List;

public class AqyhLcgzListActivity extends BaseActivity {
	
	private ExtHeaderView header;
	private List<AqyhDetailResp.AqyhFlow>  flows;
	
	private ListView listView;
	private BaseAdapter adapter;
	
	@Override
	public int getContentView() {
		return R.layout.lcgz;
	}

	@Override
	public void initComponent() {
		// The extra is cast unchecked to the flow list; it is the list AqyhDetailActivity-style
		// callers put under "entity".
		flows = (List<AqyhDetailResp.AqyhFlow>)getIntent().getSerializableExtra("entity");
		header = (ExtHeaderView)this.findViewById(R.id.header);
		header.setTitle("历史流程");
		listView = (ListView)findViewById(R.id.listView);
		adapter = new AqyhLcgzListAdapter(getApplicationContext(),flows);
		listView.setAdapter(adapter);
	}

}
