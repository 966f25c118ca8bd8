/*
 * Lists floating-population records page by page from the floating-population URL and lets the
 * user search, add, view, modify and delete them. initListView pairs a PageListBoAdapter, whose
 * paraseJson turns each reply into FloatingPopData rows, with a FloatingPop_lv_adpter over the
 * same data list, and starts the first load. onResume rebuilds both when DataMgr asks for a
 * refresh. A search adds the name and ID-card params and sets isQuery, so an empty result offers
 * to add the person. The edit panel opens add mode or the checkbox delete mode, and its bottom bar
 * sends the ticked ids through FloatingPopBo.
 */
package cn.welravia.sqxxh.zz.zzcity.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageListBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.zzcity.adapter.FloatingPop_lv_adpter;
import cn.welravia.sqxxh.zz.zzcity.bo.FloatingPopBo;
import cn.welravia.sqxxh.zz.zzcity.po.FloatingPopData;
import cn.welravia.sqxxh.zz.zzcity.po.FloatingPopResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 
 * 流动人口信息列表, the floating-population twin of PermanentPopListActivity: search by name and ID
 * card, add, view, modify and delete; the page number is sent as pageNo.
 * 
 */
public class FloatingPopListActivity extends BaseActivity implements
		View.OnClickListener, OnBtnClickListener {

	/************************* 初始化视图 ************************/

	// 顶部导航
	private ExtHeaderView header;

	/**
	 * The search-condition panel, toggled by moreBtn and hidden when a search starts.
	 */
	private LinearLayout moreLayout;

	private ExtPageListView listView;
	/**
	 * Replaced, together with bo, by every initListView call; a new instance carries none of the
	 * old one's delete-mode state.
	 */
	private FloatingPop_lv_adpter adapter;
	// 定义业务对象
	private BasePageBo<FloatingPopData> bo;
	// 定义网络请求数据对象
	private FloatingPopBo floatingPopBo;
	// 查询按钮，更多按钮，添加按钮、返回按钮、删除按钮等
	private Button moreBtn, searchBtn, exitBtn, delBtn, addBtn, bottom_cancle,
			bottom_del;
	/**
	 * moreOpera is the edit panel opened by the header's 编辑 button. bottom_del_layout is the bar
	 * shown only while delete mode is on.
	 */
	private RelativeLayout moreOpera, bottom_del_layout;

	// 查询条件的控件
	private EditText nameEt, idCardEt;

	
	
	/**
	 * Set by the search button and cleared after the next parsed response, so the "not found, add
	 * new?" prompt follows only a user search and not paging or a reload.
	 */
	boolean isQuery = false;

	

	@Override
	public int getContentView() {
		return R.layout.floatingpop_list;
	}

	@Override
	public void initComponent() {
		// 设定顶部导航
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("流动人口信息");
		header.registBtn2("编辑", this);
		header.setBtn2Visible(View.VISIBLE);

		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
		// 更多按钮
		moreBtn = (Button) findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);
		// 查询条件
		nameEt = (EditText) findViewById(R.id.unitName);
		idCardEt = (EditText) findViewById(R.id.unitIdCard);
		searchBtn = (Button) this.findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);

		moreOpera = (RelativeLayout) findViewById(R.id.moreOpera);
		// 添加按钮
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		// 返回按钮
		exitBtn = (Button) findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);
		// 删除按钮
		delBtn = (Button) findViewById(R.id.delBtn);
		delBtn.setOnClickListener(this);

		bottom_del_layout = (RelativeLayout) findViewById(R.id.bottom_del_layout);
		bottom_del = (Button) findViewById(R.id.bottom_del);
		bottom_del.setOnClickListener(this);

		bottom_cancle = (Button) findViewById(R.id.bottom_cancle);
		bottom_cancle.setOnClickListener(this);

		initListView();

		// Used only by the bottom delete button.
		floatingPopBo = new FloatingPopBo(this);

	}

	/**
	 * Builds a new page bo and adapter each time it runs, so onResume can call it again to reload
	 * the list from the first load.
	 */
	private void initListView() {
		// 列表视图
		listView = (ExtPageListView) this.findViewById(R.id.listView);
		// 初始化业务对象
		bo = new PageListBoAdapter<FloatingPopData>(this) {

			
			// Gets the raw reply of each load and returns that page's rows, or null after a failed
			// parse.
			@Override
			public List<FloatingPopData> paraseJson(String jsonString) {
				// A response that fails to parse or lacks a result list lands in the catch, which
				// shows a toast and returns null.
				List<FloatingPopData> dataList = null;
				try {
				
					Type type = new TypeToken<FloatingPopResp>() {
					}.getType();
					Gson gson = new Gson();

					// Gson returns null for an empty body, so the resp.getResult() call below
					// throws and the catch handles that case too.
					FloatingPopResp resp = gson.fromJson(jsonString, type);
					// An empty search result offers to open the add page, prefilled with the typed
					// name and ID card.
					if (resp.getResult().size() == 0 && isQuery) {
						// The listener reads nameEt and idCardEt when it runs, not when the search
						// was sent, so text edited in between is what the add page receives.
						TipUtils.showAlertDialog(FloatingPopListActivity.this,
								"提示", "未找到相关人员是否新增", new TipUtils.AlertDialogListener(){

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent com_intent = new Intent(
												FloatingPopListActivity.this,
												FloatingPopAddOrModifyActivity.class);
										// "1" opens the edit page in add mode; rows open it with
										// "2" for modify.
										com_intent.putExtra("handleType", "1");// 新增页面标志
										com_intent.putExtra("name", nameEt
												.getText().toString());
										com_intent.putExtra("identityCard",
												idCardEt.getText().toString());
										startActivity(com_intent);
									}
							
						},true);
					}
					// Cleared whether or not rows came back, so a later page load never shows the
					// prompt.
					if (isQuery) {
						isQuery = false;
					}
					// An empty search result still returns the empty list, so the list is cleared
					// as well as the prompt shown.
					dataList = resp.getResult();
				} catch (Exception e) {
					TipUtils.showToast(FloatingPopListActivity.this
							.getApplication(), "服务端取数据出错");
				}
				return dataList;
			}
		};
		listView.setPageBo(bo);
		
		// The adapter shares bo.dataList, so bo must exist first and whatever the bo loads into
		// that list is what the rows show.
		adapter = new FloatingPop_lv_adpter(this, bo.dataList);
		listView.setAdapter(adapter);
	
		
		listView.setTargetServer(ServiceUrlConfig.URL_ZZCITY_FLOATINGPOP);
		// Sent with every load from this list.
		listView.addLoadParams("flag", "1");
		// Unlike the permanent list, the first page is shown at once; isQuery is false here, so
		// an empty list offers no add prompt.
		listView.loadData();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is cleared before reloading so the list rebuilds once per request.
		if (DataMgr.getInstance().isRefreshList()) {
			DataMgr.getInstance().setRefreshList(false);
			initListView();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
			}
			// Must be set before loadData so paraseJson can tell this load came from a search.
			isQuery = true;
			// An empty field is sent as an empty string.
			listView.addLoadParams("name", nameEt.getText().toString());
			listView.addLoadParams("idCard", idCardEt.getText().toString());
			listView.loadData();
			break;
		// 点击编辑
		case R.id.btn2:
			// Opens the edit panel; addBtn, exitBtn and delBtn each close it again.
			moreOpera.setVisibility(View.VISIBLE);

			break;
		// 点击新增按钮
		case R.id.addBtn:
			// Plain add mode with no name or ID card extras, so the form opens empty.
			Intent com_intent = new Intent(this,
					FloatingPopAddOrModifyActivity.class);
			com_intent.putExtra("handleType", "1");// 新增页面标志
			this.startActivity(com_intent);
			moreOpera.setVisibility(View.GONE);
			break;

		// 点击更多
		case R.id.moreBtn:
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
			}

			break;
		// 点击返回
		case R.id.exitBtn:
			moreOpera.setVisibility(View.GONE);
			break;

		// 点击删除
		case R.id.delBtn:
			// Rows already on screen only pick up the new checkbox visibility after
			// notifyDataSetChanged.
			adapter.new_visibilit = View.VISIBLE;
			bottom_del_layout.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			moreOpera.setVisibility(View.GONE);
			break;
		// 点击删除底部删除按钮
		case R.id.bottom_del:
			// getIdsList returns "" when nothing is ticked, never null.
			if (adapter.getIdsList() == null || "".equals(adapter.getIdsList())) {
				TipUtils.showToast(this, "请至少选择一项数据");
			} else {
				// The adapter, which holds the ticked ids, and bo, which holds the loaded list,
				// are both handed to the delete.
				floatingPopBo.delDataByIds(adapter, bo);
			}
			break;

		// 点击删除底部取消按钮
		case R.id.bottom_cancle:
			// Hides the checkboxes and bottom bar. Ticked ids stay in the adapter.
			adapter.new_visibilit = View.GONE;
			bottom_del_layout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			break;
		}
	}

}
