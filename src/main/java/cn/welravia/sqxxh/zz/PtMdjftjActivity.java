/*
 * Lists dispute mediation records page by page, filtered by a date range and by a status taken
 * from the launching intent. initComponent wires the header, search button and date pickers, then
 * builds the list, which loads at once with empty dates. Searching overwrites the date and status
 * parameters and reloads. When DataMgr's refresh flag is set, onResume rebuilds the list from
 * scratch and clears the flag, so each time the flag is set causes one rebuild.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.widget.ExtDatePicker;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.PtMdjftjListAdapter;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.MdjftjResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PtMdjftjActivity extends BaseActivity implements View.OnClickListener,
		OnBtnClickListener {

	private Button searchbtn;
	private ExtHeaderView header;
	private ExtDatePicker startTime;
	private ExtDatePicker endTime;
	private ExtPageListView listView;
	private BaseAdapter adapter;
	
	/**
	 * Defaults to "0" when the activity is started without extras.
	 */
	private String status = "0";

	@Override
	public int getContentView() {
		return R.layout.mdjftj;
	}

	@Override
	public void initComponent() {
		if (this.getIntent().getExtras() != null) {
			// Bundle.getString returns null when the key is absent, so extras without "status"
			// replace the default with null.
			status = this.getIntent().getExtras().getString("status");
		}

		// 标题栏
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("莆田矛盾纠纷调解");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("更多", this);

		// 查询按钮
		searchbtn = (Button) findViewById(R.id.searchBtn);
		searchbtn.setOnClickListener(this);

		// 查询条件
		startTime = (ExtDatePicker) findViewById(R.id.startTime);
		endTime = (ExtDatePicker) findViewById(R.id.endTime);

		initListView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 重新刷新列表
		if (DataMgr.getInstance().isRefreshList()) {
			// Rebuilding creates a new page bo and adapter and resets the date filters to empty,
			// dropping any earlier search.
			initListView();
			DataMgr.getInstance().setRefreshList(false);
		}
	}

	private void initListView() {
		listView = (ExtPageListView) findViewById(R.id.listView);

		BasePageBo<MdjftjResp.MdjftjDisputeItem> pageBo = new PageBoAdapter<MdjftjResp.MdjftjDisputeItem>(
				this) {
			@Override
			public List<MdjftjResp.MdjftjDisputeItem> paraseJson(String json) {
				Type type = new TypeToken<MdjftjResp>() {
				}.getType();

				Gson gson = new Gson();
				MdjftjResp resp = gson.fromJson(json, type);

				return resp.getResult();
			}
		};
		listView.setPageBo(pageBo);

		adapter = new PtMdjftjListAdapter(this, pageBo.dataList);
		listView.setAdapter(adapter);

		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_MDJFTJ);
		// Parameters stay on the list view, so later loads reuse each of them unless it is
		// overwritten.
		listView.addLoadParams("beginDate", "");
		listView.addLoadParams("endDate", "");
		listView.addLoadParams("flag", "1");
		listView.addLoadParams("status", status);
		listView.addLoadParams("eventId", "41");
		listView.addLoadParams("userOrgCode",
				AppContextUtil.getValue(getApplicationContext(), "orgcode"));
		listView.addLoadParams("username",
				AppContextUtil.getValue(getApplicationContext(), "username"));
		listView.loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
			// Only the dates and status change; the other parameters set in initListView are kept.
			listView.addLoadParams("beginDate", startTime.getDate());
			listView.addLoadParams("endDate", endTime.getDate());
			listView.addLoadParams("status", status);
			listView.loadData();
			break;
		case R.id.btn2:
			// The header's second button, labelled 更多, opens PtMdjftjDialogActivity.
			Intent add = new Intent(this, PtMdjftjDialogActivity.class);
			startActivity(add);
			break;
		}
	}
}
