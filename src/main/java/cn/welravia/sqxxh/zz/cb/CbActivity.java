/*
 * Ship management list backed by an ExtPageListView. initListView builds a page business object
 * whose parser returns CbListResp results, binds a CbListAdapter to that object's dataList, sets
 * the server and default filter parameters, and loads. The search button sets the shipName and
 * date parameters from the inputs and reloads. moreBtn toggles the extra filter panel, and header
 * btn2 opens CbAddActivity. onResume rebuilds the list only when DataMgr's refresh flag is set.
 */
package cn.welravia.sqxxh.zz.cb;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.widget.ExtDatePicker;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.cb.CbListAdapter;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.cb.CbListResp;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CbActivity extends BaseActivity implements View.OnClickListener,
		OnBtnClickListener {

	private ExtHeaderView header;
	private Button moreBtn;
	private Button searchBtn;
	private LinearLayout moreLayout;
	private ExtPageListView listView;
	private BaseAdapter adapter;

	private EditText shipName;
	private ExtDatePicker startTime;
	private ExtDatePicker endTime;

	@Override
	public int getContentView() {
		return R.layout.cb;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(DataMgr.getInstance().isRefreshList()){
			// The flag is cleared before reloading, so one request to refresh causes exactly one
			// rebuild.
			DataMgr.getInstance().setRefreshList(false);
			initListView();
		}
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) this.findViewById(R.id.header);
		header.setTitle("船舶管理");
		header.setBtn2Visible(View.VISIBLE);
		// This Activity is the listener, so btn2 clicks reach onClick and are dispatched by view
		// id.
		header.registBtn2("新增", this);

		moreLayout = (LinearLayout) this.findViewById(R.id.moreLayout);

		searchBtn = (Button) this.findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);

		moreBtn = (Button) this.findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);

		shipName = (EditText) this.findViewById(R.id.shipName);
		startTime = (ExtDatePicker) this.findViewById(R.id.startTime);
		endTime = (ExtDatePicker) this.findViewById(R.id.endTime);

		initListView();
	}

	/**
	 * Each call creates a fresh business object and adapter, so a rebuild starts from empty data.
	 * It also sets shipName and both dates back to empty strings, which drops any earlier search
	 * filters.
	 */
	private void initListView() {
		listView = (ExtPageListView) findViewById(R.id.listView);
		BasePageBo<CbListResp.CbList> bo = new PageBoAdapter<CbListResp.CbList>(
				this) {
			@Override
			public List<CbListResp.CbList> paraseJson(String str) {
				Type type = new TypeToken<CbListResp>() {
				}.getType();
				Gson gson = new Gson();
				CbListResp resp = gson.fromJson(str, type);
				return resp.getResult();
			}
		};
		listView.setPageBo(bo);
		// The adapter reads bo.dataList directly, so the rows the business object loads page by
		// page show up through it.
		this.adapter = new CbListAdapter(this, bo.dataList);
		listView.setAdapter(adapter);

		listView.setTargetServer(ServiceUrlConfig.serverUrl("http://vessel-service.example/policegrid/api/mobile/exter.jhtml?serviceCode=0002"));

		// Empty strings mean no filter on the first load. orgCode and username come from values
		// stored for the app.
		listView.addLoadParams("flag", "1");
		listView.addLoadParams("shipName", "");
		listView.addLoadParams("startDate", "");
		listView.addLoadParams("endDate", "");
		listView.addLoadParams("orgCode",
				AppContextUtil.getValue(getApplicationContext(), "orgcode"));
		listView.addLoadParams("username",
				AppContextUtil.getValue(getApplicationContext(), "username"));

		listView.loadData();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.moreBtn) {
			if (moreLayout.getVisibility() == View.VISIBLE)
				moreLayout.setVisibility(View.GONE);
			else
				moreLayout.setVisibility(View.VISIBLE);
		} else if (id == R.id.btn2) {
			Intent intent = new Intent(this, CbAddActivity.class);
			this.startActivity(intent);
		} else if (id == R.id.searchBtn) {
			// Reuses the keys set in initListView with the current inputs, then reloads. An empty
			// name box sends an empty string.
			listView.addLoadParams("shipName", shipName.getText().toString());
			listView.addLoadParams("startDate", startTime.getDate());
			listView.addLoadParams("endDate", endTime.getDate());
			listView.loadData();
		}
	}
}
