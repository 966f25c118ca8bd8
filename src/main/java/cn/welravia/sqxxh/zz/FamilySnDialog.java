/*
 * Shows a title-less dialog that searches and pages through family records from the
 * URL_REQUEST_FAMILYSN service and hands a chosen row to an OnSelectListener. The constructor sets
 * the content view and then calls initComponent. That method wires the header and buttons, builds
 * the list and loads the first page with empty filters, then fills the two yes/no spinners. The
 * search button copies the five filter fields into the list's load parameters and reloads; moreBtn
 * only toggles the extra filter panel. The listener is handed to FamilySynAdapter, which decides
 * when onSelect fires.
 */
package cn.welravia.sqxxh.zz;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import cn.welravia.sqxxh.resp.FamilySnResp.FamilySncModel;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * FamilySyn列表
 */
public class FamilySnDialog extends Dialog implements View.OnClickListener {

	private EditText familySn;
	private EditText familyName;
	private EditText familyAddr;
	private ExtSpinner zeroEmployed;
	private ExtSpinner lowIncome;
	private Button searchBtn;
	private Button moreBtn;
	private LinearLayout moreLayout;
	private ExtHeaderView header;
	private ExtDialogPageListView listView;
	private FamilySynAdapter adapter;
	private String mOrgId;
	private Context mcontext;
	private OnSelectListener listener;

	public FamilySnDialog(Context context, String orgId, OnSelectListener listener) {
		super(context);
		this.mcontext = context;
		mOrgId = orgId;
		// requestWindowFeature has to come before setContentView; Android rejects window features
		// once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.familysyn);
		this.listener = listener;
		initComponent();
	}

	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("请选择家庭编号");
		header.setBtn1Visible(View.GONE);
		moreBtn = (Button) findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);

		initListView();
		initSearchBlock();
	}

	private void initSearchBlock() {
		familySn = (EditText) findViewById(R.id.familySyn);
		familyName = (EditText) findViewById(R.id.familyName);
		familyAddr = (EditText) findViewById(R.id.familyAddress);
		zeroEmployed = (ExtSpinner) findViewById(R.id.zeroEmployed);
		lowIncome = (ExtSpinner) findViewById(R.id.lowIncome);
		// Each spinner's first entry is a prompt whose value is the empty string, the same value
		// the first load sends for that key; 是 maps to "1" and 否 to "0".
		String keys[] = new String[] { "零就业", "是", "否" };
		String values[] = new String[] { "", "1", "0" };
		zeroEmployed.setKeyValues(keys, values);
		String keys1[] = new String[] { "低收入", "是", "否" };
		String values1[] = new String[] { "", "1", "0" };
		lowIncome.setKeyValues(keys1, values1);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.moreBtn) {
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
			}
		} else if (viewId == R.id.searchBtn) {

			// Sends the current text and spinner values under the same five keys that initListView
			// seeded with empty strings, then loadData fetches again.
			listView.addLoadParams("familySn", familySn.getText().toString());
			listView.addLoadParams("familyName", familyName.getText().toString());
			listView.addLoadParams("familyAddress", familyAddr.getText().toString());
			listView.addLoadParams("zeroEmployed", zeroEmployed.getValue());
			listView.addLoadParams("lowIncome", lowIncome.getValue());

			listView.loadData();
		}
	}

	private void initListView() {
		listView = (ExtDialogPageListView) findViewById(R.id.listView);
		// The page bo parses each JSON response with Gson into FamilySnResp and returns its result
		// list. The adapter below is built on bo.dataList, so both work on the same list of rows.
		BaseDialogPageBo<FamilySncModel> bo = new DialogPageBoAdapter<FamilySncModel>(this) {

			@Override
			public List<FamilySncModel> paraseJson(String json) {
				Type type = new TypeToken<FamilySnResp>() {
				}.getType();
				Gson gson = new Gson();
				FamilySnResp response = gson.fromJson(json, type);
				return response.getResult();
			}

		};
		listView.setPageBo(bo);
		adapter = new FamilySynAdapter(this, bo.dataList, listener);
		listView.setAdapter(adapter);
		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_FAMILYSN);
		listView.addLoadParams("familySn", "");
		listView.addLoadParams("familyName", "");
		listView.addLoadParams("familyAddress", "");
		listView.addLoadParams("zeroEmployed", "");
		listView.addLoadParams("lowIncome", "");
		listView.addLoadParams("flag", "1");
		// orgCode is sent only when the caller passed a non-empty org id; userOrgCode and username
		// are read from the values stored under "orgcode" and "username".
		if (!TextUtils.isEmpty(mOrgId)) {
			listView.addLoadParams("orgCode", mOrgId);
		}
		listView.addLoadParams("userOrgCode", AppContextUtil.getValue(mcontext, "orgcode"));
		listView.addLoadParams("username", AppContextUtil.getValue(mcontext, "username"));
		listView.loadData();
	}

	public interface OnSelectListener {
		/**
		 * Receives the chosen row's familySn and familyPkId strings; the adapter holds this
		 * listener and calls it.
		 */
		void onSelect(String familySn, String familyPkId);
	}

}
