/*
 * Paged list of key units (重点单位) with search, add and multi-delete. initListView connects an
 * ExtPageListView to a PageBoAdapter, which parses each server page with Gson, and to a
 * ZdqyListAdapter built on that page bo's dataList. The header's "更多" button opens the moreOpera
 * panel. From there, add starts ZdqyAddActivity, and delete puts the adapter into a selection mask
 * with a confirm/cancel bar whose confirm calls ZdqyBo.delByIds. onResume rebuilds the whole list
 * when the refresh flag in the shared DataMgr singleton is set.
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
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.ZdqyListAdapter;
import cn.welravia.sqxxh.bo.ZdqyBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.ZdqyResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @Description: 重点单位
 */
public class ZdqyActivity extends BaseActivity implements OnClickListener,
		OnBtnClickListener {

	private Button searchBtn;
	private Button addBtn;
	private Button delBtn;
	private Button delBtn_b;
	private Button exitBtn;
	private Button moreBtn;
	private EditText unitName;// 单位名称

	private Button cancleBtn;
	private ExtPageListView listView;
	private ZdqyListAdapter adapter;
	private ExtHeaderView header;
	private RelativeLayout moreOpera;
	private LinearLayout moreLayout;

	private BasePageBo<ZdqyResp.Enterprise> basePageBo;
	
	private RelativeLayout xxcj_del_layout;

	private ZdqyBo zdqyBo;

	@Override
	public int getContentView() {
		return R.layout.zdqy;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("重点单位");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("更多", this);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);
		unitName = (EditText) findViewById(R.id.unitName);
		moreOpera = (RelativeLayout) findViewById(R.id.moreOpera);

		delBtn = (Button) findViewById(R.id.delBtn);
		delBtn.setOnClickListener(this);
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		delBtn_b = (Button) findViewById(R.id.xxcj_del);
		delBtn_b.setOnClickListener(this);
		cancleBtn = (Button) findViewById(R.id.xxcj_cancle);
		cancleBtn.setOnClickListener(this);

		exitBtn = (Button) findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);
		xxcj_del_layout=(RelativeLayout)findViewById(R.id.xxcj_del_layout);
		
		zdqyBo = new ZdqyBo(this);

		initListView();
	}

	/**
	 * @Description: 初始化列表参数
	 */
	private void initListView() {
		listView = (ExtPageListView) findViewById(R.id.listView);
		// Each page's JSON is read as a ZdqyResp, and its units become that page's rows. The
		// levels are also stored in the DataMgr singleton as unit types, so every page loaded
		// overwrites the shared unit types.
		basePageBo = new PageBoAdapter<ZdqyResp.Enterprise>(this) {
			@Override
			public List<ZdqyResp.Enterprise> paraseJson(String json) {
				Type type = new TypeToken<ZdqyResp>() {
				}.getType();
				Gson gson = new Gson();
				ZdqyResp zdqyResp = gson.fromJson(json, type);
				DataMgr.getInstance().setUnitTypes(zdqyResp.getLevels());
				return zdqyResp.getUnits();
			}
		};
		listView.setPageBo(basePageBo);
		// The list adapter is built on the page bo's dataList rather than on a list of its own.
		adapter = new ZdqyListAdapter(this, basePageBo.dataList);
		listView.setAdapter(adapter);
		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_ZDQY_LIST);
		// The first load sends an empty enterpriseName. The search button later sends the typed
		// text under this same key. orgcode and username are read from values stored in the
		// application context.
		listView.addLoadParams("enterpriseName", "");
		listView.addLoadParams("flag", "1");
		listView.addLoadParams("userOrgCode",
				AppContextUtil.getValue(getApplicationContext(), "orgcode"));
		listView.addLoadParams("username",
				AppContextUtil.getValue(getApplicationContext(), "username"));
		listView.loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before rebuilding, so later resumes do not reload again unless
		// something sets it once more.
		if (DataMgr.getInstance().isRefreshList()) {
			DataMgr.getInstance().setRefreshList(false);
			initListView();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Search sends the text in unitName under the enterpriseName key used in initListView,
		// then reloads from the server.
		if (id == R.id.searchBtn) {
			listView.addLoadParams("enterpriseName", unitName.getText()
					.toString());
			listView.loadData();
		} else if (id == R.id.moreBtn) {
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.delBtn) {
			// This enters delete mode: the adapter shows its selection mask, the more panel closes
			// and the confirm/cancel bar appears. The xxcj_cancle branch undoes the mask and the
			// bar.
			adapter.showDelMask();
			moreOpera.setVisibility(View.GONE);
			xxcj_del_layout.setVisibility(View.VISIBLE);
		} else if (id == R.id.addBtn) {
			Intent intent = new Intent(this, ZdqyAddActivity.class);
			startActivity(intent);
			moreOpera.setVisibility(View.GONE);
		} else if (id == R.id.btn2) {
			moreOpera.setVisibility(View.VISIBLE);
		} else if (id == R.id.exitBtn) {
			moreOpera.setVisibility(View.GONE);
		} else if (id == R.id.xxcj_cancle) {
			adapter.hideMask();
			xxcj_del_layout.setVisibility(View.GONE);
		} else if (id == R.id.xxcj_del) {
			// This passes the adapter and page bo currently held in the fields. initListView
			// replaces both whenever onResume rebuilds the list.
			zdqyBo.delByIds(adapter, basePageBo);
		}
	}

}
