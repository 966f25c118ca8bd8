/*
 * Shows a paged, server-loaded list for the 重点人群 screen, with a collapsible search panel, an
 * add/delete options menu and a delete confirmation bar. initComponent binds the views and calls
 * initListView. initListView builds the reply parser, the row adapter over the parser's dataList
 * and the default query, then loads. Search copies the date pickers and name box into the list's
 * load parameters and reloads. onResume rebuilds the list only when DataMgr's shared refresh flag
 * is set, and clears the flag first.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.widget.ExtDatePicker;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.ImportantCrowdAdapter;
import cn.welravia.sqxxh.bo.ImportantCrowdBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.util.JsonToken;
import cn.welravia.sqxxh.util.JsonUtil;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.List;
import java.util.Map;

/**
 * 重点人群
 */
public class ImportantCrowdActivity extends BaseActivity implements
		View.OnClickListener, OnBtnClickListener {
	private ExtHeaderView headerView = null;
	private LinearLayout moreLayout = null;
	private RelativeLayout moreOptLayout = null;
	private RelativeLayout confirmDelLayout = null;
	private Button searchBtn = null;
	private Button moreBtn = null;

	private ExtDatePicker beginDate;
	private ExtDatePicker endDate;
	private EditText nameEdit;
	private ExtPageListView pageListView;
	private ImportantCrowdAdapter importantCrowdAdapter = null;

	private PageBoAdapter pageBoAdapter = null;
	private ImportantCrowdBo importantCrowdBo = null;

	@Override
	public int getContentView() {
		return R.layout.importantcrowd;
	}

	@Override
	public void initComponent() {
		headerView = (ExtHeaderView) findViewById(R.id.header);
		headerView.setTitle("重点人群");
		headerView.setBtn2Visible(View.VISIBLE);
		// The header's second button is labelled 更多, and its click is handled in onClick under
		// R.id.btn2, which toggles the options menu.
		headerView.registBtn2("更多", this);

		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);

		moreBtn = (Button) findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);

		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);

		moreOptLayout = (RelativeLayout) findViewById(R.id.moreOptLayout);

		// Confirm, cancel, exit, add and delete are only wired to onClick here, so they stay
		// locals rather than fields.
		Button confirmDelBtn=(Button)findViewById(R.id.confirmDelBtn);
		confirmDelBtn.setOnClickListener(this);
		Button cancleBtn=(Button)findViewById(R.id.cancleBtn);
		cancleBtn.setOnClickListener(this);
		Button exitBtn=(Button)findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);
		Button addBtn=(Button)findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		Button delBtn=(Button)findViewById(R.id.delBtn);
		delBtn.setOnClickListener(this);
		
		confirmDelLayout = (RelativeLayout) findViewById(R.id.confirmDelLayout);

		beginDate = (ExtDatePicker) findViewById(R.id.startTime);
		endDate = (ExtDatePicker) findViewById(R.id.endTime);
		nameEdit = (EditText) findViewById(R.id.name);

		pageListView = (ExtPageListView) findViewById(R.id.listView);
		initListView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreBtn:
			// isShown is true only when the layout and all its ancestors are visible, so a panel
			// that is not currently on screen gets made visible.
			if (moreLayout.isShown()) {
				moreLayout.setVisibility(View.GONE);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.searchBtn:
			// Filters go into the list's load parameters used by later loads; initListView puts
			// them back to empty strings.
			pageListView.addLoadParams("beginDate", beginDate.getDate());
			pageListView.addLoadParams("endDate", endDate.getDate());
			pageListView.addLoadParams("name", nameEdit.getText().toString());
			pageListView.loadData();
			break;
		case R.id.btn2:
			if (moreOptLayout.isShown()) {
				moreOptLayout.setVisibility(View.GONE);
			} else {
				moreOptLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.exitBtn:
			moreOptLayout.setVisibility(View.GONE);
			break;
		case R.id.addBtn:
			// Adding starts from a resident search; the menu is hidden before leaving so it is
			// closed on return.
			Intent intent = new Intent(ImportantCrowdActivity.this,
					ResidentSearchActivity.class);
			moreOptLayout.setVisibility(View.GONE);
			startActivity(intent);
			break;
		case R.id.delBtn:
			// Deleting takes two steps: the adapter shows its selection mask and the confirmation
			// bar appears, and nothing is removed until confirmDelBtn.
			importantCrowdAdapter.showDelMask();
			moreOptLayout.setVisibility(View.GONE);
			confirmDelLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.confirmDelBtn:
			// Deletion is handed to ImportantCrowdBo with the current row adapter and parser; the
			// confirmation bar is not hidden here.
			importantCrowdBo.del(importantCrowdAdapter, pageBoAdapter);
			break;
		case R.id.cancleBtn:
			confirmDelLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is cleared before rebuilding, so one raised flag causes one reload.
		if (DataMgr.getInstance().isRefreshList()) {
			DataMgr.getInstance().setRefreshList(false);
			initListView();
		}

	}

	/**
	 * Each call replaces the parser, business object and row adapter, so the fields onClick uses
	 * always refer to the latest list.
	 */
	public void initListView() {
		// 基本属性的初始化
		pageBoAdapter = new PageBoAdapter(this) {
			@Override
			public List paraseJson(String message) {
				// Takes the list under the reply's result key; if parsing or the cast throws, the
				// catch leaves pageData null and null is returned.
				List pageData = null;
				try {
					Map<String, Object> resultMap = JsonUtil
							.parseMap(new JsonToken(message));
					pageData = (List) resultMap.get("result");
				} catch (Exception e) {
				}

				return pageData;
			}
		};

		importantCrowdBo = new ImportantCrowdBo(this);
		// The row adapter is given the parser's own dataList object rather than a copy.
		importantCrowdAdapter = new ImportantCrowdAdapter(this,
				pageBoAdapter.dataList);

		pageListView.setPageBo(pageBoAdapter);
		pageListView.setAdapter(importantCrowdAdapter);
		pageListView.setTargetServer(ServiceUrlConfig.URL_REQUEST_ZDRQ);
		// Search filters start empty, while flag 2 and the stored org code and user name go with
		// every load.
		pageListView.addLoadParams("beginDate", "");
		pageListView.addLoadParams("endDate", "");
		pageListView.addLoadParams("name", "");
		pageListView.addLoadParams("flag", "2");
		pageListView.addLoadParams("userOrgCode", AppContextUtil.getValue(
				getApplicationContext(), "orgcode"));
		pageListView.addLoadParams("username", AppContextUtil.getValue(
				getApplicationContext(), "username"));
		pageListView.loadData();
	}

}
