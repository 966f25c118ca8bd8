/*
 * Lists the visit records passed in under the "entity" extra, using HistoryVisitorAdapter below a
 * titled header.
 */
package cn.welravia.sqxxh.zz;

import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.HistoryVisitorAdapter;
import cn.welravia.sqxxh.resp.ZdrqDetailResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.List;

public class VisitorHistoryActivity extends BaseActivity {
	private List<ZdrqDetailResp.ImportVisitor> visitors;
	private ExtHeaderView header;
	private ListView listView;
	private BaseAdapter adapter;

	@Override
	public int getContentView() {
		return R.layout.history_visitor;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initComponent() {
		// Without the extra, visitors stays null and the adapter is built with a null list.
		if (getIntent() != null && getIntent().getSerializableExtra("entity") != null) {
			// The cast is unchecked because the extra is only Serializable; the sender must put a
			// List of ImportVisitor.
			visitors = (List<ZdrqDetailResp.ImportVisitor>) getIntent().getSerializableExtra("entity");
		}
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("走访记录");
		listView = (ListView) findViewById(R.id.listView);
		adapter = new HistoryVisitorAdapter(getApplicationContext(), visitors);
		listView.setAdapter(adapter);
	}
}
