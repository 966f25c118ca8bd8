/*
 * Shows the "已办事项" screen with a titled header and a moreBtn that toggles moreLayout open and
 * closed.
 */
package cn.welravia.sqxxh.zz;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.YbsxListAdapter;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

/**
 * 已办事项页面
 * 
 */
public class YbsxActivity extends BaseActivity implements OnClickListener {

	private ListView listView;

	private YbsxListAdapter adapter;

	private ExtHeaderView header;

	private Button moreBtn;

	private LinearLayout moreLayout;

	@Override
	public int getContentView() {
		return R.layout.ybsx;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("已办事项");

		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
		moreBtn = (Button) findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreBtn:
			// Any state other than VISIBLE, including INVISIBLE, counts as hidden, so each tap
			// leaves the panel either VISIBLE or GONE.
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

}
