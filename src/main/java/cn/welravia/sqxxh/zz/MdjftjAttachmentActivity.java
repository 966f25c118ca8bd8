/*
 * Lists the attachments passed in as the serializable "entity" extra. initComponent reads the
 * list, hands it to MdjftjAttachmentAdapter for the ListView, and sets the header title.
 */
package cn.welravia.sqxxh.zz;

import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.MdjftjAttachmentAdapter;
import cn.welravia.sqxxh.resp.MdjftjAddResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.List;

public class MdjftjAttachmentActivity extends BaseActivity {
	private List<MdjftjAddResp.MdjftjAttachment> attachmentList;
	private ExtHeaderView header;
	private ListView listView;
	private BaseAdapter adapter;

	@Override
	public int getContentView() {
		return R.layout.attachment_list;
	}

	@Override
	public void initComponent() {
		// Unchecked cast: the launcher must put a List of MdjftjAttachment under "entity"; without
		// that extra, getSerializableExtra returns null and null reaches the adapter.
		this.attachmentList =  (List<MdjftjAddResp.MdjftjAttachment>) this
				.getIntent().getSerializableExtra("entity");

		this.listView = (ListView) findViewById(R.id.listview);
		this.adapter = new MdjftjAttachmentAdapter(this, this.attachmentList);
		this.listView.setAdapter(adapter);

		this.header = ((ExtHeaderView) findViewById(R.id.header));
		this.header.setTitle("附件列表");
	}
}
