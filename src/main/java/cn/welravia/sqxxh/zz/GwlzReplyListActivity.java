/*
 * Shows the replies recorded on one document, passed in the launch extras under the entity key, in
 * a titled list.
 */
package cn.welravia.sqxxh.zz;

import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.GwlzReplyListAdapter;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class GwlzReplyListActivity extends BaseActivity {
	
	private ExtHeaderView header;
	private ListView listView;
	private BaseAdapter adapter;
	public int getContentView() {
		return R.layout.reply_list;
	}

	@Override
	public void initComponent() {
		// Needs extras holding a Document under entity; its reply list becomes the adapter's data.
		Document obj = (Document) getIntent().getExtras().getSerializable("entity");
		
		header = (ExtHeaderView)findViewById(R.id.header);
		header.setTitle("阅办回复");
		
		listView = (ListView)findViewById(R.id.listview);
		adapter = new GwlzReplyListAdapter(this,obj.getReplayList());
		listView.setAdapter(adapter);
		
	}

}
