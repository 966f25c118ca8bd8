/*
 * Shows a paged server list of dispute items, filtered by a "type" extra from the launching intent
 * and by an optional date range. initComponent binds the header, search button and date pickers,
 * then calls initListView. initListView builds a page BO that turns each JSON reply into items,
 * gives its dataList to the adapter, and sets the request parameters before loading. A shared
 * refresh flag in DataMgr lets another screen ask for a reload, which onResume performs once and
 * then clears. Search sends the picked dates with the same request.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.widget.ExtDatePicker;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.MdjfListAdapter;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.MdjfResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MdjfActivity extends BaseActivity implements OnClickListener,
		OnBtnClickListener {
	private ExtPageListView listView;
	private BaseAdapter adapter;
	private RelativeLayout moreOpera;
	private Button searchbtn;
	private ExtDatePicker startTime;
	private ExtDatePicker endTime;
	private ExtHeaderView header;
	private Button moreBtn;
	private LinearLayout moreLayout;

	/**
	 * Stays "0" when the intent has no extras; if extras exist without a "type" key,
	 * Bundle.getString returns null and null is sent as the parameter.
	 */
	private String type = "0";

	@Override
	public int getContentView() {
		return R.layout.mdjf;
	}

	@Override
	public void initComponent() {
		if (getIntent().getExtras() != null) {
			this.type = getIntent().getExtras().getString("type");
		}

		this.header = ((ExtHeaderView) findViewById(R.id.header));
		this.header.setTitle("矛盾纠纷");

		this.header.setBtn2Visible(0);
		// Clicks on this header button come back to onClick under R.id.btn2, which opens the add
		// screen.
		this.header.registBtn2("派单", this);

		this.moreOpera = ((RelativeLayout) findViewById(R.id.moreOpera));
		this.searchbtn = ((Button) findViewById(R.id.searchBtn));
		this.searchbtn.setOnClickListener(this);
		this.startTime = ((ExtDatePicker) findViewById(R.id.startTime));
		this.endTime = ((ExtDatePicker) findViewById(R.id.endTime));

		initListView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, but rebuilds only when the flag is set; clearing it afterwards
		// makes each request cause one reload.
		if (DataMgr.getInstance().isRefreshList()) {
			initListView();
			DataMgr.getInstance().setRefreshList(false);
		}
	}

	/**
	 * Called from initComponent and from onResume, and each call makes a new BO and adapter.
	 * Because beginDate and endDate are set back to "" here, a date range picked earlier is
	 * dropped when a refresh rebuilds the list.
	 */
	private void initListView() {
		this.listView = ((ExtPageListView) findViewById(R.id.listView));

		BasePageBo<MdjfResp.DisputeItem> bo = new PageBoAdapter<MdjfResp.DisputeItem>(
				this) {

			@Override
			public List<MdjfResp.DisputeItem> paraseJson(String respMsg) {
				// The TypeToken subclass gives Gson the target type, and the parsed response's
				// dispute list becomes that page's items.
				Type type = new TypeToken<MdjfResp>() {
				}.getType();
				Gson gson = new Gson();
				MdjfResp resp = gson.fromJson(respMsg, type);
				return resp.getDisputes();
			}
		};
		this.listView.setPageBo(bo);

		// The adapter is built on the BO's dataList, so it shows whatever the page loads put into
		// that list.
		this.adapter = new MdjfListAdapter(this, bo.dataList);

		this.listView.setAdapter(adapter);

		this.listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_MDJF_LIST);
		this.listView.addLoadParams("type",
				this.type);
		// Empty dates mean the first load asks for no date range.
		this.listView.addLoadParams("beginDate", "");
		this.listView.addLoadParams("endDate", "");
		this.listView.addLoadParams("flag", "1");
		// Organization code and user name are read from app-stored values under the keys "orgcode"
		// and "username".
		this.listView.addLoadParams("userOrgCode", AppContextUtil.getValue(
				getApplicationContext(), "orgcode"));
		this.listView.addLoadParams("username", AppContextUtil.getValue(
				getApplicationContext(), "username"));

		this.listView.loadData();
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.moreBtn) {
			if (this.moreLayout.getVisibility() == View.VISIBLE)
				this.moreLayout.setVisibility(View.GONE);
			else {
				this.moreLayout.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.btn2) {
			startActivity(new Intent(this, MdjfAddActivity.class));
		} else if (id == R.id.searchBtn) {
			// Search sets the picker dates under the same keys as the empty placeholders and
			// reloads; type, flag and the user values stay as initListView set them.
			this.listView.addLoadParams("beginDate", this.startTime.getDate());
			this.listView.addLoadParams("endDate", this.endTime.getDate());
			this.listView.loadData();
		}
	}

}
