/*
 * Lists safety-hazard check records page by page from URL_REQUEST_AQYH through ExtPageListView.
 * The rows are filtered by a status taken from the "type" extra, the user's org code and username,
 * and an optional date range. The search button copies the picked dates into the load parameters
 * and reloads. Header button 2 opens AqyhAddActivity, and onResume rebuilds the list once when
 * DataMgr's refresh flag is set, then clears the flag.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.widget.ExtDatePicker;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.AqyhListAdapter;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.AqyhResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 安全隐患排查管理
 */
public class AqyhActivity extends BaseActivity implements View.OnClickListener,
		OnBtnClickListener {

	private ExtHeaderView header;

	private Button searchBtn;

	private ExtPageListView listView;

	private AqyhListAdapter adapter;
	
	private ExtDatePicker beginDate, endDate;

	/**
	 * Default status "0" is used when the activity starts without extras.
	 */
	private String type = "0";

	@Override
	public int getContentView() {
		return R.layout.aqyh;
	}

	@Override
	public void initComponent() {
		
		// If extras exist but lack "type", Bundle.getString returns null and the status parameter
		// becomes null.
		if(this.getIntent().getExtras()!=null){
			type = this.getIntent().getExtras().getString("type");
		}

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("安全隐患排查");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("新增", this);

		beginDate = (ExtDatePicker) findViewById(R.id.startTime);
		endDate = (ExtDatePicker) findViewById(R.id.endTime);

		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);

		initListView();
	}

	/**
	 * 初始化列表数据
	 */
	private void initListView() {

		listView = (ExtPageListView) findViewById(R.id.listView);
		// paraseJson parses the whole response with Gson into AqyhResp and hands its result list
		// to the paging logic.
		BasePageBo<AqyhResp.AqyhEntity> bo = new PageBoAdapter<AqyhResp.AqyhEntity>(
				this) {
			@Override
			public List<AqyhResp.AqyhEntity> paraseJson(String result) {
				Type json = new TypeToken<AqyhResp>() {
				}.getType();
				Gson gson = new Gson();
				AqyhResp resp = gson.fromJson(result, json);

				return resp.getResult();
			}

		};

		listView.setPageBo(bo);
		// The adapter is built over bo.dataList, the list the page bo fills.
		adapter = new AqyhListAdapter(this, bo.dataList);
		listView.setAdapter(adapter);
		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_AQYH);
		listView.addLoadParams("flag", "1");
		// The dates start empty, so the first load sends blank bounds until a search supplies
		// them.
		listView.addLoadParams("beginDate", "");
		listView.addLoadParams("endDate", "");
		listView.addLoadParams("status", type);
		listView.addLoadParams("userOrgCode",
				AppContextUtil.getValue(getApplicationContext(), "orgcode"));
		listView.addLoadParams("username",
				AppContextUtil.getValue(getApplicationContext(), "username"));
		listView.loadData();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn2:
			/** 新增 **/
			Intent intent = new Intent(this, AqyhAddActivity.class);
			startActivity(intent);
			break;
		case R.id.searchBtn:
			// The search reuses the same parameter keys, then reloads with the chosen dates.
			listView.addLoadParams("beginDate", beginDate.getDate());
			listView.addLoadParams("endDate", endDate.getDate());
			listView.loadData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (DataMgr.getInstance().isRefreshList()) {
			// Rebuilding creates a new bo and adapter and resets the date parameters to empty, so
			// an earlier search filter is dropped.
			initListView();
			DataMgr.getInstance().setRefreshList(false);
		}

	}

}
