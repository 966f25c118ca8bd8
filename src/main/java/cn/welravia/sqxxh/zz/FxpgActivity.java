/*
 * Risk assessment list screen. It pages records from URL_REQUEST_FXPG_LIST, filtered by project
 * name and a date range, lets the user delete rows through a mask mode, and opens FxpgAddActivity
 * to add one. initListView builds a page bo whose parser also stores the response's dictionaries
 * and sub-org list in the DataMgr singleton; it then seeds empty filters and loads. The header's
 * second button opens the more-operations panel, from which delete or add is chosen. onResume
 * rebuilds the whole list when DataMgr's refresh flag is set.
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
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.FxpgListAdapter;
import cn.welravia.sqxxh.bo.FxpgBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.FxpgResp;
import cn.welravia.sqxxh.resp.FxpgResp.Risk;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class FxpgActivity extends BaseActivity implements View.OnClickListener, OnBtnClickListener {

	private RelativeLayout xxcj_del_layout;
	private RelativeLayout moreOpera;
	private Button moreBtn;
	private Button addBtn;
	private Button delBtn;
	private Button searchBtn;
	private LinearLayout moreLayout;
	private ExtHeaderView header;
	private Button exitBtn;
	private Button delBtn_b;
	private Button cancleBtn;
	private ExtDatePicker startDate;// 开始时间
	private ExtDatePicker endDate;// 截至时间
	private ExtPageListView listView;// 信息列表
	private FxpgListAdapter adapter;
	private EditText projectName;
	private BasePageBo<Risk> basePageBo;
	private FxpgBo fxpgBo;

	@Override
	public int getContentView() {
		return R.layout.fxpg;
	}

	@Override
	public void initComponent() {
		// 标题
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("风险评估");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("更多", this);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);// 查询条件Layout
		moreBtn = (Button) findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		startDate = (ExtDatePicker) findViewById(R.id.startTime);
		endDate = (ExtDatePicker) findViewById(R.id.endTime);
		projectName = (EditText) findViewById(R.id.projectName);

		// 更多 del
		moreOpera = (RelativeLayout) findViewById(R.id.moreOpera);
		delBtn = (Button) findViewById(R.id.delBtn);
		delBtn.setOnClickListener(this);
		fxpgBo = new FxpgBo(this);
		delBtn_b = (Button) findViewById(R.id.xxcj_del);
		delBtn_b.setOnClickListener(this);
		cancleBtn = (Button) findViewById(R.id.xxcj_cancle);
		cancleBtn.setOnClickListener(this);

		// 退出
		exitBtn = (Button) findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);
		xxcj_del_layout = (RelativeLayout) findViewById(R.id.xxcj_del_layout);
		// 初始化列表
		initListView();
	}

	private void initListView() {
		listView = (ExtPageListView) findViewById(R.id.listView);
		basePageBo = new PageBoAdapter<FxpgResp.Risk>(this) {
			@Override
			public List<Risk> paraseJson(String json) {
				Type type = new TypeToken<FxpgResp>() {
				}.getType();
				Gson gson = new Gson();
				FxpgResp response = gson.fromJson(json, type);
				// Each parse overwrites the DataMgr project-level, risk-level and project-result
				// dictionaries and the sub-org list with this response's values, before the risk
				// rows are returned to the pager.
				DataMgr.getInstance().setProjectLevelDc(response.getProjectLevelDC());
				DataMgr.getInstance().setRiskLevelDc(response.getRiskLevelDc());
				DataMgr.getInstance().setProjectResultDc(response.getProjectResultDc());
				DataMgr.getInstance().setSubOrgList(response.getSubOrgList());
				return response.getRisks();
			}
		};
		listView.setPageBo(basePageBo);
		// The adapter is built on basePageBo.dataList, so rows parsed by the page bo show through
		// this adapter; delete mode later passes both to FxpgBo.
		adapter = new FxpgListAdapter(this, basePageBo.dataList);
		listView.setAdapter(adapter);
		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_FXPG_LIST);
		listView.addLoadParams("flag", "1");
		listView.addLoadParams("project_name", "");
		listView.addLoadParams("start_date", "");
		listView.addLoadParams("end_date", "");
		listView.addLoadParams("userOrgCode", AppContextUtil.getValue(getApplicationContext(), "orgcode"));
		listView.addLoadParams("username", AppContextUtil.getValue(getApplicationContext(), "username"));
		listView.loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before rebuilding, so one request causes one reload. initListView
		// makes a new page bo and adapter and sends project_name and both dates as empty strings,
		// so filters entered earlier are not applied even though the fields still show them.
		if (DataMgr.getInstance().isRefreshList()) {
			DataMgr.getInstance().setRefreshList(false);
			initListView();
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.searchBtn) {
			// Sends the current project name and both picker dates under the keys seeded in
			// initListView, then reloads.
			listView.addLoadParams("project_name", projectName.getText().toString());
			listView.addLoadParams("start_date", startDate.getDate());
			listView.addLoadParams("end_date", endDate.getDate());
			listView.loadData();
		} else if (viewId == R.id.moreBtn) {
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
			}
		} else if (viewId == R.id.delBtn) {
			// Enters delete mode: the adapter shows its selection mask, the more panel hides and
			// the confirm/cancel bar appears; xxcj_cancle removes the mask and the bar again.
			adapter.showDelMask();
			moreOpera.setVisibility(View.GONE);
			xxcj_del_layout.setVisibility(View.VISIBLE);
		} else if (viewId == R.id.btn2) {
			// btn2 is the header's second button, registered as 更多 in initComponent; it opens the
			// operations panel that exitBtn closes.
			moreOpera.setVisibility(View.VISIBLE);
		} else if (viewId == R.id.exitBtn) {
			moreOpera.setVisibility(View.GONE);
		} else if (viewId == R.id.xxcj_cancle) {
			adapter.hideMask();
			xxcj_del_layout.setVisibility(View.GONE);
		} else if (viewId == R.id.xxcj_del) {
			// Deletion is left to FxpgBo, which gets the adapter and the current page bo; this
			// branch leaves the delete bar visible.
			fxpgBo.delByIds(adapter, basePageBo);
		} else if (viewId == R.id.addBtn) {
			// The operations panel is hidden after the add screen is started, so it is closed when
			// the user comes back.
			Intent intent = new Intent(FxpgActivity.this, FxpgAddActivity.class);
			this.startActivity(intent);
			moreOpera.setVisibility(View.GONE);
		}
	}

}
