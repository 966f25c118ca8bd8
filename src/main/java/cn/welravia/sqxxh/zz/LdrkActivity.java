/*
 * Lists 流动人口 records page by page from the server, with a collapsible search panel and a header
 * button that opens LdrkDialogActivity. initListView parses each reply with Gson into LdrkResp and
 * feeds its result list to LdrkListAdapter through the page object's dataList. It then loads with
 * flag 1 and the stored org code and user name. Searching adds name, ID card, address and the
 * chosen organisation to the load parameters and reloads. onResume rebuilds the list once whenever
 * DataMgr's refresh flag is set.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.LdrkListAdapter;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.LdrkResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class LdrkActivity extends BaseActivity implements OnBtnClickListener, View.OnClickListener {
	private ExtPageListView listView;
	private ExtHeaderView header;
	private Button moreBtn;
	private LinearLayout moreLayout;
	private LdrkListAdapter adapter;
	private SelectTree orgType;
	private EditText name;
	private EditText identityCard;
	private EditText residenceAddr;
	private Button searchBtn;

	@Override
	public int getContentView() {
		return R.layout.ldrk;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("流动人口");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("更多", this);
		moreBtn = (Button) findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
		orgType = (SelectTree) findViewById(R.id.orgType);
		// The organisation picker starts from the stored rsOrg values, with name as text, id as
		// value and code as desc; search later sends the value as orgId and the desc as orgCode.
		orgType.setText(AppContextUtil.getValue(mContext.getApplicationContext(), "rsOrgName"));
		orgType.setValue(AppContextUtil.getValue(mContext.getApplicationContext(), "rsOrgId"));
		orgType.setDesc(AppContextUtil.getValue(mContext.getApplicationContext(), "rsOrgCode"));
		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);
		name = (EditText) findViewById(R.id.name);
		identityCard = (EditText) findViewById(R.id.identityCard);
		residenceAddr = (EditText) findViewById(R.id.residenceAddr);
		initListView();
	}
	
	private void initListView(){
		listView = (ExtPageListView) findViewById(R.id.listView);
		// Each call makes a new page object and a new adapter over its dataList, so a rebuild does
		// not reuse the old rows.
		BasePageBo<LdrkResp.ResidentInfo> bo = new PageBoAdapter<LdrkResp.ResidentInfo>(this) {
			@Override
			public List<LdrkResp.ResidentInfo> paraseJson(String message) {
				LdrkResp entryResp = null;
				Type type = new TypeToken<LdrkResp>() {
				}.getType();
				Gson gson = new Gson();
				// Gson maps the whole reply onto LdrkResp, and only its result list is returned to
				// the page object.
				entryResp = gson.fromJson(message, type);
				List<LdrkResp.ResidentInfo> residentInfos = entryResp.getResult();
				return residentInfos;
			}
		};
		listView.setPageBo(bo);
		adapter = new LdrkListAdapter(this,bo.dataList);
		listView.setAdapter(adapter);
		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_LDRK);
		// The first load sends only flag 1 and the stored org code and user name; the filter
		// fields are added by the search button.
		listView.addLoadParams("flag", "1");
		listView.addLoadParams("userOrgCode", AppContextUtil.getValue(getApplicationContext(), "orgcode"));
		listView.addLoadParams("username", AppContextUtil.getValue(getApplicationContext(), "username"));
		listView.loadData();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared before rebuilding, so one raised flag causes a single reload.
		if(DataMgr.getInstance().isRefreshList()){
			DataMgr.getInstance().setRefreshList(false);
			initListView();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn2:
			Intent i = new Intent(this, LdrkDialogActivity.class);
			startActivity(i);
			break;
		case R.id.moreBtn:
			// Tests for GONE rather than isShown, so only a GONE panel is opened, and any other
			// state hides it.
			if (moreLayout.getVisibility() == View.GONE) {
				moreLayout.setVisibility(View.VISIBLE);
			} else {
				moreLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.searchBtn:
			listView.addLoadParams("name", name.getText().toString());
			listView.addLoadParams("idCard",identityCard.getText().toString());
			listView.addLoadParams("residenceAddr",residenceAddr.getText().toString());
			// The picker's value and desc carry the id and code of the organisation chosen in it,
			// or the stored defaults set in initComponent.
			listView.addLoadParams("orgId", orgType.getValue());
			listView.addLoadParams("orgCode", orgType.getDesc());
			listView.loadData();
			break;
		}
	}
}
