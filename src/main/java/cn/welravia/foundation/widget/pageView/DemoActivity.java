/*
 * Minimal screen that inflates the extcrudlist layout; initComponent does no setup, and the
 * listView and adapter fields are never assigned.
 */
package cn.welravia.foundation.widget.pageView;

import android.widget.BaseAdapter;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.zz.R;

public class DemoActivity extends BaseActivity {

	private ExtPageListView listView;
	
	private BaseAdapter adapter;

	@Override
	public int getContentView() {
		return R.layout.extcrudlist;
	}

	@Override
	public void initComponent() {

	}

}
