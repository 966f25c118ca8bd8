/*
 * Dialog for searching and picking dispute parties from a paged server list. The constructor drops
 * the title bar, sets the layout and builds the views. Building the list loads the first page at
 * once, with empty filters plus the stored org code and user name. The search button overwrites
 * the name, address and crowd organisation filters and reloads, and the more button toggles the
 * extra filter block. Rows are shown by FamilySynAdapter, which receives the caller's select
 * listener.
 */
package cn.welravia.sqxxh.zz;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.foundation.widget.pageView.ExtDialogPageListView;
import cn.welravia.foundation.widget.pageView.bo.BaseDialogPageBo;
import cn.welravia.foundation.widget.pageView.bo.DialogPageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.FamilySynAdapter;
import cn.welravia.sqxxh.resp.FamilySnResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 添加纠纷当事人对话框
 */
public class PartyDialogActivity extends AlertDialog implements
		View.OnClickListener {

	private Button searchBtn;
	private Button moreBtn;
	private ExtHeaderView header;
	private EditText name;
	private EditText address;
	private ExtSpinner crowdOrgId;

	private LinearLayout moreLayout;
	private FamilySynAdapter adapter;

	/**
	 * Handed on to the row adapter; the dialog itself never calls it.
	 */
	private FamilySnDialog.OnSelectListener listener;
	private ExtDialogPageListView listView;
	private Context mcontext;

	public PartyDialogActivity(Context context,
			FamilySnDialog.OnSelectListener listener) {
		super(context);
		mcontext = context;
		// Window features must be requested before content is set, so this call has to stay ahead
		// of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.party);
		this.listener = listener;
		// findViewById only finds views after setContentView, so initComponent must run last.
		initComponent();
	}

	public void initComponent() {
		// 标题栏
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("添加纠纷当事人");
		header.setBtn1Visible(View.GONE);

		// 查询按钮
		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);
		// 更多按钮
		moreBtn = (Button) findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);

		// 查询条件
		name = (EditText) findViewById(R.id.name);
		address = (EditText) findViewById(R.id.address);
		crowdOrgId = (ExtSpinner) findViewById(R.id.crowdOrgId);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
		initListView();
		initSearchBlock();
	}

	private void initSearchBlock() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreBtn:
			if (moreLayout.getVisibility() == LinearLayout.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.searchBtn:
			listView.addLoadParams("name", name.getText().toString());
			listView.addLoadParams("address", address.getText().toString());
			listView.addLoadParams("crowdOrgId", crowdOrgId.getValue());
			listView.loadData();
			break;
		}
	}

	private void initListView() {
		listView = (ExtDialogPageListView) findViewById(R.id.listView);

		BaseDialogPageBo<FamilySnResp.FamilySncModel> bo = new DialogPageBoAdapter<FamilySnResp.FamilySncModel>(
				this) {
			@Override
			public List<FamilySnResp.FamilySncModel> paraseJson(String json) {
				Type type = new TypeToken<FamilySnResp>() {
				}.getType();

				Gson gson = new Gson();
				FamilySnResp familySnResp = gson.fromJson(json, type);

				return familySnResp.getResult();
			}
		};
		listView.setPageBo(bo);

		// The adapter is built on bo.dataList, the same list the page bo fills, so loaded rows
		// appear without copying.
		adapter = new FamilySynAdapter(this, bo.dataList, listener);
		listView.setAdapter(adapter);

		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_MDJFTJ);
		// flag "4" goes to the same endpoint that PtMdjftjActivity calls with flag "1".
		listView.addLoadParams("flag", "4");
		// Empty filters are registered up front, so the first load already sends every key that a
		// search later overwrites.
		listView.addLoadParams("name", "");
		listView.addLoadParams("address", "");
		listView.addLoadParams("crowdOrgId", "");
		listView.addLoadParams("userOrgCode",
				AppContextUtil.getValue(mcontext, "orgcode"));
		listView.addLoadParams("username",
				AppContextUtil.getValue(mcontext, "username"));
		listView.loadData();
	}
}
