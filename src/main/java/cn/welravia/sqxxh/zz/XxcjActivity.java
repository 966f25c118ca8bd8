/*
 * Builds a paged list whose page bo parses each reply into XxcjResp and keeps its crowds rows, and
 * an Xxcj_lv_adpter draws the same dataList. Load parameters carry the user name and org code
 * stored in AppContextUtil plus the typed name and ID card. Search rewrites those two and reloads.
 * "编辑" opens a small menu. Its delete turns on row check boxes and a bottom bar, whose delete
 * hands adapter and bo to XxcjBo and whose cancel swaps in a fresh adapter. A DataMgr flag checked
 * in onResume rebuilds the whole list.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.Xxcj_lv_adpter;
import cn.welravia.sqxxh.bo.XxcjBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.XxcjResp;
import cn.welravia.sqxxh.resp.Xxcj_data;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.xxcj.XxcjAddActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 
 * 信息采集列表
 * <p>
 * Records of URL_REQUEST_XXCJ, searchable by name and ID card. Each row opens the record
 * (Xxcj_selectActivty) or its edit screen; "编辑" offers add, and delete of the ticked rows
 * through XxcjBo.delDataByIds. This is the list the two XxcjBo copies and Xxcj_DigActivity
 * return to; the newer list (zz.xxcj.XxcjActivity) cannot host these rows, whose adapter and
 * delete need a BasePageBo of Xxcj_data.
 */
public class XxcjActivity extends BaseActivity implements View.OnClickListener,
		OnBtnClickListener {

	// 顶部导航
	private ExtHeaderView header;

	/**
	 * Found again on each initListView call, which then gives it a new bo and adapter.
	 */
	private ExtPageListView listView;
	private Xxcj_lv_adpter adapter;
	// 列表业务对象
	private BasePageBo<Xxcj_data> bo;
	// 删除等业务
	private XxcjBo xxcjBo;

	// 查询条件
	private EditText nameEt, idCardEt;
	private Button searchBtn, addBtn, delBtn, exitBtn, bottom_del, bottom_cancle;
	/**
	 * moreOpera is the add, delete and return menu opened by btn2. bottom_del_layout is the bar
	 * shown while check boxes are on.
	 */
	private RelativeLayout moreOpera, bottom_del_layout;

	@Override
	public int getContentView() {
		return R.layout.xxcj;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("信息采集");
		header.registBtn2("编辑", this);
		header.setBtn2Visible(View.VISIBLE);

		nameEt = (EditText) findViewById(R.id.xxcj_btn_edit_name);
		idCardEt = (EditText) findViewById(R.id.xxcj_btn_edit_idnum);
		searchBtn = (Button) findViewById(R.id.xxcj_btn_seach);
		searchBtn.setOnClickListener(this);

		moreOpera = (RelativeLayout) findViewById(R.id.moreOpera);
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		delBtn = (Button) findViewById(R.id.delBtn);
		delBtn.setOnClickListener(this);
		exitBtn = (Button) findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);

		bottom_del_layout = (RelativeLayout) findViewById(R.id.bottom_del_layout);
		bottom_del = (Button) findViewById(R.id.bottom_del);
		bottom_del.setOnClickListener(this);
		bottom_cancle = (Button) findViewById(R.id.bottom_cancle);
		bottom_cancle.setOnClickListener(this);

		xxcjBo = new XxcjBo(this);

		initListView();
	}

	/**
	 * Builds a new page bo and adapter and loads the first page, so onResume can call it again to
	 * reload; the search fields typed so far stay in the request.
	 */
	private void initListView() {
		listView = (ExtPageListView) findViewById(R.id.listView);
		// Each call replaces bo, so the adapter, search and delete afterwards work on the newest
		// dataList.
		bo = new PageBoAdapter<Xxcj_data>(this) {
			@Override
			public List<Xxcj_data> paraseJson(String json) {
				Type type = new TypeToken<XxcjResp>() {
				}.getType();
				Gson gson = new Gson();
				// Only the crowds list of the reply is returned; other XxcjResp fields are not
				// kept.
				XxcjResp resp = gson.fromJson(json, type);
				return resp.getCrowds();
			}
		};
		listView.setPageBo(bo);
		// The adapter shares bo.dataList, so what the bo loads is what the rows show and what
		// delDataByIds removes.
		adapter = new Xxcj_lv_adpter(this, bo.dataList);
		listView.setAdapter(adapter);

		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_XXCJ);
		// User name and org code are read from the values AppContextUtil holds under "username"
		// and "orgcode".
		listView.addLoadParams("username",
				AppContextUtil.getValue(getApplicationContext(), "username"));
		listView.addLoadParams("userOrgCode",
				AppContextUtil.getValue(getApplicationContext(), "orgcode"));
		listView.addLoadParams("name", nameEt.getText().toString().trim());
		listView.addLoadParams("identityCard", idCardEt.getText().toString().trim());
		// Loads the first page with the parameters set above.
		listView.loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set after an add, an update or another change to the records.
		if (DataMgr.getInstance().isRefreshList()) {
			// Cleared before the rebuild, so each set flag causes exactly one reload.
			DataMgr.getInstance().setRefreshList(false);
			initListView();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 查询
		case R.id.xxcj_btn_seach:
			// Search updates only the two query keys and reloads. The bo and adapter stay the
			// same, and so does the check-box mode.
			listView.addLoadParams("name", nameEt.getText().toString().trim());
			listView.addLoadParams("identityCard", idCardEt.getText().toString().trim());
			listView.loadData();
			break;
		// 编辑
		case R.id.btn2:
			moreOpera.setVisibility(View.VISIBLE);
			break;
		// 新增
		case R.id.addBtn:
			// Hides the menu before opening XxcjAddActivity, so it is closed on return.
			moreOpera.setVisibility(View.GONE);
			startActivity(new Intent(this, XxcjAddActivity.class));
			break;
		// 删除：显示勾选框
		case R.id.delBtn:
			// The redraw just below picks up the new_visibilit value set here.
			adapter.new_visibilit = View.VISIBLE;
			bottom_del_layout.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			moreOpera.setVisibility(View.GONE);
			break;
		// 返回
		case R.id.exitBtn:
			moreOpera.setVisibility(View.GONE);
			break;
		// 删除勾选的记录
		case R.id.bottom_del:
			// An empty id string stops the delete with a toast instead of a request.
			if ("".equals(adapter.getIdsList())) {
				TipUtils.showToast(this, "请至少选择一项数据");
			} else {
				// Both are passed so XxcjBo can take the ticked ids from the adapter and work on
				// the rows held by bo.
				xxcjBo.delDataByIds(adapter, bo);
			}
			break;
		// 取消删除
		case R.id.bottom_cancle:
			// Leaves check-box mode: the bar is hidden and the replacement adapter below starts
			// without the visibility set by delBtn.
			bottom_del_layout.setVisibility(View.GONE);
			// A fresh adapter drops the ticks.
			adapter = new Xxcj_lv_adpter(this, bo.dataList);
			listView.setAdapter(adapter);
			break;
		default:
			break;
		}
	}
}
