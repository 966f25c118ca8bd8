/*
 * Shows the mediation attachment list received under the "entity" intent extra, which the
 * more-options screen fills from the detail response. The list is bound through an adapter to the
 * layout's list view under a fixed header title.
 */
package cn.welravia.sqxxh.zz;

import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.MdjftjAttachmentAdapter;
import cn.welravia.sqxxh.resp.MdjftjAddResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.List;

/**
 * 矛盾纠纷调解附件列表
 */
public class PtMdjftjAttachmentActivity extends BaseActivity {

	private ListView listView;

	private BaseAdapter adapter;

	private List<MdjftjAddResp.MdjftjAttachment> attachmentList;

	private ExtHeaderView header;
	@Override
	public int getContentView() {
		return R.layout.attachment_list;
	}

	@Override
	public void initComponent() {
		// The cast is unchecked, so the sender must store a list of attachment items under this
		// exact key.
		attachmentList=(List<MdjftjAddResp.MdjftjAttachment>) getIntent().getSerializableExtra("entity");
		listView=(ListView) findViewById(R.id.listview);
		adapter=new MdjftjAttachmentAdapter(this,attachmentList);
		listView.setAdapter(adapter);
		header=(ExtHeaderView) findViewById(R.id.header);
		header.setTitle("附件列表");
	}
}
