/*
 * List screen for key groups (重点人群). It fills its ExtPageListView from a list built in
 * initComponent and toggles a moreLayout panel from moreBtn. Unlike ZdqyActivity, it sets no page
 * bo, target server or load params, and it never calls loadData.
 */
package cn.welravia.sqxxh.zz;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.sqxxh.adapter.ZdrqListAdapter;
import cn.welravia.sqxxh.resp.ZdrqResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.ArrayList;
import java.util.List;

/** 
* @Description:  重点人群
*/
public class ZdrqActivity extends BaseActivity implements OnClickListener{

	private Button moreBtn;// 更多
	
	private LinearLayout moreLayout;
	
	private ExtPageListView listView;
	private ZdrqListAdapter adapter;
	
	private ExtHeaderView header;
	
	@Override
	public int getContentView() {
		return R.layout.zdrq;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("重点人群");
		
		moreBtn = (Button) findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);
		
		
		// Builds ten ZdrqResp objects with the no-argument constructor, so the adapter gets ten
		// rows with default field values.
		List<ZdrqResp> test = new ArrayList<ZdrqResp>();
		for (int i = 0; i < 10; i++) {
			ZdrqResp m = new ZdrqResp();
			test.add(m);
		}
		listView = (ExtPageListView) findViewById(R.id.listView);
		adapter = new ZdrqListAdapter(this, test);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Toggles moreLayout between VISIBLE and GONE. Any other state, including INVISIBLE,
		// counts as hidden and becomes VISIBLE.
		if (id == R.id.moreBtn) {
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
