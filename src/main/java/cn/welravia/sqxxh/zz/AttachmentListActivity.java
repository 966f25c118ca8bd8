/*
 * Lists a Document's attachments, taken from the "entity" extra, through AttachmentListAdapter.
 */
package cn.welravia.sqxxh.zz;

import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.AttachmentListAdapter;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class AttachmentListActivity extends BaseActivity {

	private ExtHeaderView header;
	private ListView listView;
	private BaseAdapter adapter;

	@Override
	public int getContentView() {
		return R.layout.attachment_list;
	}

	@Override
	public void initComponent() {
		// The extras must hold a Document under "entity"; a missing extra makes this line or the
		// next throw.
		Document attachments = (Document) getIntent().getExtras().getSerializable("entity");
		listView = (ListView) findViewById(R.id.listview);
		adapter = new AttachmentListAdapter(this, attachments.getAttachmentList());
		listView.setAdapter(adapter);

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("附件列表");
	}

}
