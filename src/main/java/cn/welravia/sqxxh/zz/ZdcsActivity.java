/*
 * Lists "重点场所" records page by page through ExtPageListView. The screen has a filter panel, a
 * header "更多" menu for add and delete, and a delete mode with its own confirm bar. initListView
 * builds a PageBoAdapter whose parser reads a ZdcsResp, stores its levels, types and event types
 * in DataMgr as a side effect, and returns the records for the adapter. The first load goes to
 * URL_REQUEST_ZDCS_LIST with empty filters. searchBtn replaces the four filter params and reloads,
 * and onResume rebuilds the list whenever DataMgr's refresh flag is set.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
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
import cn.welravia.sqxxh.adapter.ZdcsListAdapter;
import cn.welravia.sqxxh.bo.ZdcsBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.ZdcsResp;
import cn.welravia.sqxxh.resp.ZdcsResp.Black;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 重点场所页面
 * 
 */
public class ZdcsActivity extends BaseActivity implements OnClickListener,
		OnBtnClickListener {

	private ExtPageListView listView;

	private ZdcsListAdapter adapter;

	/**
	 * Shared with ZdcsBo.delByIds, and the adapter is given its dataList.
	 */
	private BasePageBo<Black> basePageBo;

	private ExtHeaderView header;

	private Button moreBtn;

	private LinearLayout moreLayout;

	private RelativeLayout moreOpera;

	private Button delBtn;

	private Button addBtn;

	private Button exitBtn;

	private Button searchBtn;

	private EditText unitName;

	private EditText department;

	private ExtDatePicker beginDate;

	private ExtDatePicker endDate;

	/**
	 * Bar with the delete-confirm and cancel buttons. It is shown only in delete mode.
	 */
	private RelativeLayout xxcj_del_layout;

	private Button cancleBtn;

	private Button delBtn_b;

	private ZdcsBo bo;

	@Override
	public int getContentView() {
		return R.layout.zdcs;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("重点场所");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("更多", this);

		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
		moreBtn = (Button) findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);

		moreOpera = (RelativeLayout) findViewById(R.id.moreOpera);
		delBtn = (Button) findViewById(R.id.delBtn);
		delBtn.setOnClickListener(this);

		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);

		unitName = (EditText) findViewById(R.id.unitName);
		department = (EditText) findViewById(R.id.department);
		beginDate = (ExtDatePicker) findViewById(R.id.startTime);
		endDate = (ExtDatePicker) findViewById(R.id.endTime);

		// 删除
		delBtn_b = (Button) findViewById(R.id.xxcj_del);
		delBtn_b.setOnClickListener(this);
		cancleBtn = (Button) findViewById(R.id.xxcj_cancle);
		cancleBtn.setOnClickListener(this);
		xxcj_del_layout = (RelativeLayout) findViewById(R.id.xxcj_del_layout);

		bo = new ZdcsBo(this);

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		exitBtn = (Button) findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);

		initListView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared right after the rebuild, so one set from elsewhere causes one
		// rebuild on the next resume.
		if (DataMgr.getInstance().isRefreshList()) {
			initListView();
			DataMgr.getInstance().setRefreshList(false);
		}
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		// Each call creates a fresh page object and adapter and re-adds the default params with
		// empty filters before loading.
		listView = (ExtPageListView) findViewById(R.id.listView);
		basePageBo = new PageBoAdapter<Black>(this) {
			@Override
			public List<Black> paraseJson(String json) {
				// Runs for every page parsed. Besides returning the records, it overwrites
				// DataMgr's level, type and event-type lists with the ones in this response.
				Type type = new TypeToken<ZdcsResp>() {
				}.getType();
				Gson gson = new Gson();
				ZdcsResp ret = gson.fromJson(json, type);
				DataMgr.getInstance().setBlackLevels(ret.getLevels());
				DataMgr.getInstance().setBlackTypes(ret.getTypes());
				DataMgr.getInstance().setEventTypes(ret.getEventTypeDC());
				return ret.getBlacks();
			}
		};

		listView.setPageBo(basePageBo);
		// The adapter receives the page object's dataList field, the same list that later passes
		// to delByIds.
		adapter = new ZdcsListAdapter(this, basePageBo.dataList);
		listView.setAdapter(adapter);

		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_ZDCS_LIST);
		listView.addLoadParams("beginDate", "");
		listView.addLoadParams("endDate", "");
		listView.addLoadParams("department", "");
		listView.addLoadParams("name", "");
		// The fixed "1" flag and the stored orgcode and username go with every load; a search
		// changes only the four filter params.
		listView.addLoadParams("flag", "1");
		listView.addLoadParams("userOrgCode",
				AppContextUtil.getValue(getApplicationContext(), "orgcode"));
		listView.addLoadParams("username",
				AppContextUtil.getValue(getApplicationContext(), "username"));
		listView.loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreBtn:
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.delBtn:
			// Entering delete mode shows the adapter's masks, closes the more menu and shows the
			// confirm bar. xxcj_cancle hides the masks and the bar again.
			adapter.showDelMask();
			moreOpera.setVisibility(View.GONE);
			xxcj_del_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn2:
			moreOpera.setVisibility(View.VISIBLE);
			break;
		case R.id.exitBtn:
			moreOpera.setVisibility(View.GONE);
			break;
		case R.id.xxcj_cancle:
			adapter.hideMask();
			xxcj_del_layout.setVisibility(View.GONE);
			break;
		case R.id.xxcj_del:
			// Deletion is handed to ZdcsBo together with the adapter and page object, and the
			// confirm bar stays visible here.
			bo.delByIds(adapter, basePageBo);
			break;
		case R.id.addBtn:
			// Opening the add screen closes the menu. The list is not reloaded here, only in
			// onResume when DataMgr's refresh flag is set.
			Intent i = new Intent(this, ZdcsAddActivity.class);
			startActivity(i);
			moreOpera.setVisibility(View.GONE);
			break;
		case R.id.searchBtn:
			// Filters are sent exactly as entered, so an empty text field goes out as an empty
			// string, and the list then reloads.
			listView.addLoadParams("beginDate", beginDate.getDate());
			listView.addLoadParams("endDate", endDate.getDate());
			listView.addLoadParams("department", department.getText()
					.toString());
			listView.addLoadParams("name", unitName.getText().toString());
			listView.loadData();
			break;
		}
	}

}
