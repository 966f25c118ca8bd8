/*
 * Sets up a reply list screen: it reads a document from the "entity" extra, sets the header title
 * and hands the adapter field to the list view.
 */
package cn.welravia.sqxxh.zz;

import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class ReplyListActivity extends BaseActivity{

	private ListView listView;
	private ExtHeaderView header;
	private BaseAdapter adapter;
	
	@Override
	public int getContentView() {
		return R.layout.reply_list;
	}

	@Override
	public void initComponent() {
		// getExtras() is called directly, so the launching intent must carry extras.
		Document item=(Document) this.getIntent().getExtras().getSerializable("entity");
		
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("回复列表");
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
	}

}
