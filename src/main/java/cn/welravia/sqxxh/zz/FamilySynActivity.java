/*
 * Full-screen version of the family search list. It reuses the familysyn layout of FamilySnDialog
 * but pages through an ExtPageListView swapped in at runtime. getContentView supplies the layout,
 * and initComponent wires the header and buttons, lets FamilySynBo set up the search block, builds
 * and loads the list, and only then looks up the filter fields. Search copies the five filters
 * into the list's load parameters and reloads, while moreBtn toggles the extra filter panel. Rows
 * here get no selection listener.
 */
package cn.welravia.sqxxh.zz;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.foundation.widget.pageView.ExtDialogPageListView;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.FamilySynAdapter;
import cn.welravia.sqxxh.bo.FamilySynBo;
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
public class FamilySynActivity extends BaseActivity implements View.OnClickListener {

	private EditText familySn;
	private EditText familyName;
	private EditText familyAddr;
	private ExtSpinner zeroEmployed;
	private ExtSpinner lowIncome;
	private Button searchBtn;
	private Button moreBtn;
	private LinearLayout moreLayout;
	private ExtHeaderView header;
	private FamilySynBo bo;
	private ExtPageListView listView;
	private FamilySynAdapter adapter;
	
	@Override
	public int getContentView() {
		return R.layout.familysyn;
	}
	
	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("家庭信息");
		moreBtn = (Button) findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
		
		// FamilySynBo fills the search block, since this class sets no spinner keys or values. The
		// filter fields below are read only when search is pressed, so looking them up after the
		// list has loaded is enough.
		bo = new FamilySynBo(this);
		bo.initSearchBlock();
		
		initListView();
		
		familySn = (EditText) findViewById(R.id.familySyn);
		familyName = (EditText) findViewById(R.id.familyName);
		familyAddr = (EditText) findViewById(R.id.familyAddress);
		zeroEmployed = (ExtSpinner) findViewById(R.id.zeroEmployed);
		lowIncome = (ExtSpinner) findViewById(R.id.lowIncome);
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

			// Sends the current field and spinner values under the same keys seeded with empty
			// strings in initListView, then reloads.
			listView.addLoadParams("familySn", familySn.getText().toString());
			listView.addLoadParams("familyName", familyName.getText()
					.toString());
			listView.addLoadParams("familyAddress", familyAddr.getText()
					.toString());
			listView.addLoadParams("zeroEmployed", zeroEmployed.getValue());
			listView.addLoadParams("lowIncome", lowIncome.getValue());
			
			listView.loadData();
		}
	}

	private void initListView() {
		// familysyn is laid out for FamilySnDialog (an ExtDialogPageListView); this screen pages
		// through an ExtPageListView, which PageBoAdapter looks up by the same id, in its place.
		ExtDialogPageListView dialogList = (ExtDialogPageListView) findViewById(R.id.listView);
		// The replacement takes the old view's parent and layout params, so it sits in the same
		// slot the dialog list had.
		ViewGroup parent = (ViewGroup) dialogList.getParent();
		parent.removeView(dialogList);
		listView = new ExtPageListView(this, null);
		listView.setId(R.id.listView);
		parent.addView(listView, dialogList.getLayoutParams());
		// This local bo shadows the bo field, which still holds the FamilySynBo. It parses each
		// response with Gson into FamilySnResp and returns the result rows; the adapter is built
		// on its dataList.
		BasePageBo<FamilySncModel> bo = new PageBoAdapter<FamilySncModel>(this) {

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
		// FamilySynAdapter takes only a Dialog (its context; 选择 closes it and needs a listener,
		// none here). The removed dialog list still observes ExtPageMgr, so it needs an adapter too.
		adapter = new FamilySynAdapter(new Dialog(this), bo.dataList, null);
		dialogList.setAdapter(adapter);
		listView.setAdapter(adapter);
		// Unlike FamilySnDialog, no orgCode is sent. userOrgCode and username come from the stored
		// "orgcode" and "username" values, and the five filters start empty for the first load.
		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_FAMILYSN);
		listView.addLoadParams("familySn", "");
		listView.addLoadParams("familyName", "");
		listView.addLoadParams("familyAddress", "");
		listView.addLoadParams("zeroEmployed", "");
		listView.addLoadParams("lowIncome", "");
		listView.addLoadParams("flag", "1");
		listView.addLoadParams("userOrgCode", AppContextUtil.getValue(
				getApplicationContext(), "orgcode"));
		listView.addLoadParams("username", AppContextUtil.getValue(
				getApplicationContext(), "username"));
		
		listView.loadData();
	}
}
