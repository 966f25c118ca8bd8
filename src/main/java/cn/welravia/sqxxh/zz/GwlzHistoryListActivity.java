/*
 * Shows the circulation history of one document, passed in the launch extras under the entity key,
 * in a titled list.
 */
package cn.welravia.sqxxh.zz;

import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.GwlzHistoryListAdapter;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class GwlzHistoryListActivity extends BaseActivity {
	
	private ExtHeaderView header;
	private ListView listView;
	private BaseAdapter adapter;
	public int getContentView() {
		return R.layout.reply_list;
	}

	@Override
	public void initComponent() {
		// Needs extras holding a Document under entity; its transfer history list becomes the
		// adapter's data.
		Document obj = (Document) getIntent().getExtras().getSerializable("entity");
		
		header = (ExtHeaderView)findViewById(R.id.header);
		header.setTitle("传阅历史");
		
		listView = (ListView)findViewById(R.id.listview);
		adapter = new GwlzHistoryListAdapter(this,obj.getTransHisList());
		listView.setAdapter(adapter);
		
	}

}
