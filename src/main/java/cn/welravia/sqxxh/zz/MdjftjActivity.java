/*
 * Shows a paged server list of mediation records, filtered by a "status" extra from the launching
 * intent and by an optional date range. initComponent binds the header, search button and pickers,
 * then initListView builds a page BO that parses each reply with Gson and returns its result list.
 * The adapter is given the BO's dataList, and the request parameters are set before the first
 * load. onResume rebuilds the list when DataMgr's shared refresh flag is set and then clears the
 * flag. The header button opens MdjftjDialogActivity.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.widget.ExtDatePicker;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.MdjftjListAdapter;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.MdjftjResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MdjftjActivity extends BaseActivity implements OnClickListener,
		OnBtnClickListener {
	private ExtPageListView listView;
	private BaseAdapter adapter;
	private Button searchbtn;
	private ExtDatePicker startTime;
	private ExtDatePicker endTime;
	private ExtHeaderView header;

	/**
	 * Stays "0" without extras; with extras but no "status" key it becomes null.
	 */
	private String status = "0";

	@Override
	public int getContentView() {
		return R.layout.mdjftj;
	}

	@Override
	public void initComponent() {
		if (getIntent().getExtras() != null) {
			this.status = getIntent().getExtras().getString("status");
		}

		this.header = ((ExtHeaderView) findViewById(R.id.header));
		this.header.setTitle("漳州矛盾纠纷调解");

		this.header.setBtn2Visible(0);
		this.header.registBtn2("更多", this);

		this.searchbtn = ((Button) findViewById(R.id.searchBtn));
		this.searchbtn.setOnClickListener(this);
		this.startTime = ((ExtDatePicker) findViewById(R.id.startTime));
		this.endTime = ((ExtDatePicker) findViewById(R.id.endTime));

		initListView();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (DataMgr.getInstance().isRefreshList()) {
			initListView();
			DataMgr.getInstance().setRefreshList(false);
		}
	}

	/**
	 * Each call makes a new BO and adapter and sets the dates back to "", so a refresh from
	 * onResume drops any searched range.
	 */
	private void initListView() {
		this.listView = ((ExtPageListView) findViewById(R.id.listView));

		BasePageBo<MdjftjResp.MdjftjDisputeItem> bo = new PageBoAdapter<MdjftjResp.MdjftjDisputeItem>(
				this) {

			@Override
			public List<MdjftjResp.MdjftjDisputeItem> paraseJson(String respMsg) {
				Type type = new TypeToken<MdjftjResp>() {
				}.getType();
				Gson gson = new Gson();
				MdjftjResp resp = gson.fromJson(respMsg, type);
				// The response's result list becomes the items of the loaded page.
				return resp.getResult();
			}
		};
		this.listView.setPageBo(bo);

		this.adapter = new MdjftjListAdapter(this, bo.dataList);

		this.listView.setAdapter(adapter);

		this.listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_MDJFTJ);
		this.listView.addLoadParams("beginDate", "");
		this.listView.addLoadParams("endDate", "");
		this.listView.addLoadParams("flag", "1");
		// Status is sent with every load, together with the fixed flag "1" and the stored org code
		// and user name.
		this.listView.addLoadParams("status", this.status);
		this.listView.addLoadParams("userOrgCode", AppContextUtil.getValue(
				getApplicationContext(), "orgcode"));
		this.listView.addLoadParams("username", AppContextUtil.getValue(
				getApplicationContext(), "username"));

		this.listView.loadData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn2) {
			Intent intent = new Intent(this, MdjftjDialogActivity.class);
			startActivity(intent);
		} else if (id == R.id.searchBtn) {
			// Search sets the picker dates, sets status again, and reloads with these parameters.
			this.listView.addLoadParams("beginDate", this.startTime.getDate());
			this.listView.addLoadParams("endDate", this.endTime.getDate());
			this.listView.addLoadParams("status", this.status);
			this.listView.loadData();
		}

	}

}
