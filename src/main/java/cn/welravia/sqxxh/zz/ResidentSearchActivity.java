/*
 * Lets the user pick residents from a paged list view that loads from the server as soon as the
 * screen opens. Each page's JSON is parsed into a resident list response, and its result list
 * becomes that page's rows. The search button adds the name, address and org filters and reloads.
 * The "more" button toggles the extra filter area.
 */
package cn.welravia.sqxxh.zz;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.ImportantCrowdAdapter;
import cn.welravia.sqxxh.bo.ImportantCrowdBo;
import cn.welravia.sqxxh.bo.ResidentSearchBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.PartyMan;
import cn.welravia.sqxxh.resp.ResidentListResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ResidentSearchActivity extends BaseActivity implements View.OnClickListener, OnBtnClickListener{
	
	private ExtHeaderView headerView = null;
	private LinearLayout moreLayout = null;
	private RelativeLayout moreOptLayout = null;
	private RelativeLayout confirmDelLayout = null;
	private Button searchBtn = null;
	private Button moreBtn = null;
	private EditText name;
	private EditText address;
	private ExtSpinner orgs;
	private ExtPageListView listView = null;
	private ImportantCrowdAdapter importantCrowdAdapter = null;
	private PageBoAdapter pageBoAdapter = null;
	private ImportantCrowdBo importantCrowdBo = null;
	private ResidentSearchBo bo;
	private BaseAdapter adapter;
	
	@Override
	public int getContentView() {
		return R.layout.residentsearch;
	}

	@Override
	public void initComponent() {
		headerView = (ExtHeaderView) findViewById(R.id.header);
		headerView.setTitle("居民选择");
		headerView.setBtn2Visible(View.VISIBLE);
		headerView.registBtn2("确认", this);
		
		moreLayout=(LinearLayout) findViewById(R.id.moreLayout);
		
		moreBtn=(Button) findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);
		searchBtn=(Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);
		name=(EditText) findViewById(R.id.name);
		address=(EditText) findViewById(R.id.address);
		orgs=(ExtSpinner) findViewById(R.id.orgs);
		
		// The search business object is created and initialised before initListView sets up and
		// loads the list.
		bo=new ResidentSearchBo(this);
		bo.initResident();
		
		initListView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreBtn:{//更多
			// isShown also checks ancestor visibility, so if a parent is hidden the layout is set
			// to VISIBLE rather than GONE.
			if(moreLayout.isShown()){
				moreLayout.setVisibility(View.GONE);
			}else{
				moreLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
		case R.id.searchBtn:{//搜索
			// Each search reads the current text and spinner value. "orgCode" reuses the key first
			// set from the stored org code in initListView.
			listView.addLoadParams("name", name.getText().toString());
			listView.addLoadParams("address", address.getText().toString());
			listView.addLoadParams("orgCode", orgs.getValue());
			listView.loadData();
			break;
		}
		case R.id.btn2:{//确认
			break;
		}
		}
		
	}

	/**
	 * 初始化listView
	 */
	private void initListView(){
		listView = (ExtPageListView) findViewById(R.id.listView);
		
		BasePageBo<PartyMan> partyBo = new PageBoAdapter<PartyMan>(this) {

			@Override
			public List<PartyMan> paraseJson(String jsonString) {
				// Only the response's result list is returned as the page's rows; any other fields
				// of the response are dropped here.
				Type type = new TypeToken<ResidentListResp>() {}.getType();
				Gson gson = new Gson();
				ResidentListResp pageBo = gson.fromJson(jsonString, type);
				return pageBo.getResult();
			}
		};

		listView.setPageBo(partyBo);
		// The adapter is built on partyBo.dataList itself, the list the page object holds, rather
		// than on a separate copy made here.
		adapter = new ReasidentSearchAdapter(this, partyBo.dataList);
		listView.setAdapter(adapter);
		
		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_TY);
		// The base parameters are flag "2" plus the org code and username read from stored app
		// values under "orgcode" and "username". The same stored org code fills both userOrgCode
		// and orgCode.
		listView.addLoadParams("flag", "2");
		listView.addLoadParams("userOrgCode", AppContextUtil.getValue(getApplicationContext(), "orgcode"));
		listView.addLoadParams("orgCode", AppContextUtil.getValue(getApplicationContext(), "orgcode"));
		listView.addLoadParams("username", AppContextUtil.getValue(getApplicationContext(), "username"));
		// loadData runs last, after the page object, adapter, server and parameters are all set.
		listView.loadData();
	}

	
}
