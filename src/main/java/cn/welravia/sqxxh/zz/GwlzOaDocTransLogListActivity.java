/*
 * Shows the reading and handling log of one document, passed in the launch extras under the entity
 * key, in a titled list.
 */
package cn.welravia.sqxxh.zz;

import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.GwlzOaDocTransLogListAdapter;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class GwlzOaDocTransLogListActivity extends BaseActivity {
	
	private ExtHeaderView header;
	private ListView listView;
	private BaseAdapter adapter;
	public int getContentView() {
		return R.layout.reply_list;
	}

	@Override
	public void initComponent() {
		// Needs extras holding a Document under entity whose flow instance is present; that
		// instance's log list feeds the adapter.
		Document obj = (Document) getIntent().getExtras().getSerializable("entity");
		
		header = (ExtHeaderView)findViewById(R.id.header);
		header.setTitle("阅办情况");
		
		listView = (ListView)findViewById(R.id.listview);
		adapter = new GwlzOaDocTransLogListAdapter(this,obj.getFlowIns().getOaDocTransLogList());
		listView.setAdapter(adapter);
		
	}

}
