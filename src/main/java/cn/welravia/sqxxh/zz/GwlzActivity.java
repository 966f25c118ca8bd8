/*
 * Shows a paged, searchable list of circulated documents loaded from the server, optionally
 * limited to one document type passed in the launch extras. initComponent reads the extras, picks
 * the header title, binds the form and buttons, then builds the list through initListView, which
 * sets the request parameters and starts the first load. The search button pushes the form's
 * values into the same list view and reloads it. onResume rebuilds the whole list when another
 * screen has set the shared DataMgr refresh flag.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.widget.ExtDatePicker;
import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.GwlzListAdapter;
import cn.welravia.sqxxh.bo.GwlzBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.resp.GwlzResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GwlzActivity extends BaseActivity implements View.OnClickListener, OnBtnClickListener {
	private ExtHeaderView header;
	private Button gafxBtn;	
	private Button xxfbBtn;
	private Button lxbgBtn;
	private Button mqrzBtn;
	private Button exitBtn;
	private Button moreBtn;
	private LinearLayout moreLayout;
	private RelativeLayout moreOpera;
	private Button searchBtn;
	
	private EditText unitName;
	private ExtSpinner gwType;
	private ExtSpinner gwLevel;
	private ExtSpinner gwStatus;
	private ExtDatePicker startTime;
	private ExtDatePicker endTime;
	
	private GwlzBo gwlzBo;
	
	private List<Document> dataList = new ArrayList<Document>();
	private GwlzListAdapter adapter;
	private ExtPageListView listView;
	
	/**
	 * Both start empty so that a launch without extras asks for the unfiltered list and gets the
	 * general title and the add button.
	 */
	private String docType = "";
	private String status="";
	
	public int getContentView() {
		return R.layout.gwlz;
	}

	@Override
	public void initComponent() {
		// If extras exist but lack a key, getString yields null: such a docType matches none of
		// the title branches, so no title or add button is set, and it reaches addLoadParams as
		// null.
		if(this.getIntent().getExtras() != null){
			docType = this.getIntent().getExtras().getString("docType");
			LogUtil.i("公文类型："+docType);
			status = this.getIntent().getExtras().getString("status");
			
		}
		
		header = (ExtHeaderView)findViewById(R.id.header);
		// Codes 1 to 4 each select a to-do title for one document kind; any other non-empty code
		// sets no title.
		if("".equals(docType)){
			header.setTitle("公文流转");
		}else{
			if("1".equals(docType)){
				header.setTitle("信息发布待办");
			}else if("2".equals(docType)){
				header.setTitle("民情日志待办");
			}else if("3".equals(docType)){
				header.setTitle("例行报告待办");
			}else if("4".equals(docType)){
				header.setTitle("个案分析待办");
			}			
		}
		// Only the general list, with an empty type, offers the add button; its click reaches
		// onClick as R.id.btn2 and reveals the moreOpera panel of create actions.
		if("".equals(docType)){
			header.setBtn2Visible(View.VISIBLE);
			header.registBtn2("新增", this);
		}
		
		moreLayout = (LinearLayout)findViewById(R.id.moreLayout);
		moreBtn = (Button)findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);
		moreOpera = (RelativeLayout)findViewById(R.id.moreOpera);
		mqrzBtn = (Button)findViewById(R.id.mqrzBtn); 
		mqrzBtn.setOnClickListener(this);
		xxfbBtn = (Button)findViewById(R.id.xxfbBtn);
		xxfbBtn.setOnClickListener(this);
		lxbgBtn = (Button)findViewById(R.id.lxbgBtn);
		lxbgBtn.setOnClickListener(this);
		gafxBtn = (Button)findViewById(R.id.gafxBtn);
		gafxBtn.setOnClickListener(this);
		exitBtn = (Button)findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);
		
		searchBtn = (Button)findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);
		
		unitName = (EditText)findViewById(R.id.unitName);
		gwType = (ExtSpinner)findViewById(R.id.gwType);
		gwLevel = (ExtSpinner)findViewById(R.id.gwLevel);
		gwStatus = (ExtSpinner)findViewById(R.id.gwStatus);
		startTime = (ExtDatePicker)findViewById(R.id.startTime);
		endTime = (ExtDatePicker)findViewById(R.id.endTime);
		
		gwlzBo = new GwlzBo(this);
		initListView();
		
		gwlzBo.initSearchBolock();
	}
	
	
	/**
	 * 初始化列表
	 */
	private void initListView(){
		listView = (ExtPageListView) findViewById(R.id.listView);
		// The anonymous page bo turns each server reply into one page of documents and hands the
		// reply's user info to the adapter.
		BasePageBo<Document> bo = new PageBoAdapter<Document>(this) {

			@Override
			public List<Document> paraseJson(String jsonString) {

				Type type = new TypeToken<GwlzResp>() {
				}.getType();
				Gson gson = new Gson();
				GwlzResp resp = gson.fromJson(jsonString, type);
				// Reads adapter, which is assigned only below; this relies on parsing happening
				// after loadData, which is called after that assignment.
				adapter.setUserInfo(resp.getUserInfo());
				return resp.getDocuments();

			}
		};
		
		listView.setPageBo(bo);
		// The adapter is built over the bo's own dataList, so the rows it shows are the ones the
		// bo holds.
		adapter = new GwlzListAdapter(this, bo.dataList);
		listView.setAdapter(adapter);
		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
		
		// Initial filters: flag is fixed at 2, title and dates start empty, status and docTypeId
		// come from the launch extras, and org code and user name are read from values stored for
		// the app.
		listView.addLoadParams("flag","2");
		listView.addLoadParams("title","");
		listView.addLoadParams("start_date","");
		listView.addLoadParams("end_date","");
		listView.addLoadParams("docLevelId","");
		listView.addLoadParams("status",status);
		listView.addLoadParams("docTypeId",docType);
		listView.addLoadParams("userOrgCode", AppContextUtil.getValue(getApplicationContext(), "orgcode"));
		listView.addLoadParams("username", AppContextUtil.getValue(getApplicationContext(), "username"));
		
		listView.loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared first, so later resumes skip the rebuild unless another screen sets
		// it again.
		if(DataMgr.getInstance().isGwlz_refesh()){
			DataMgr.getInstance().setGwlz_refesh(false);
			// Creates a new page bo and adapter and loads the first page again with the initial
			// filters.
			initListView();
		}
	}


	@Override
	public void onClick(View view) {
		int vid = view.getId();
		switch (vid) {
		case R.id.moreBtn: 
			// Toggles the filter form between shown and gone.
			if(moreLayout.getVisibility() == View.VISIBLE){
				moreLayout.setVisibility(View.GONE);
			}else{
				moreLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn2: 
			moreOpera.setVisibility(View.VISIBLE);
			break;
		case R.id.mqrzBtn:
			Intent intent = new Intent(this, MqrzActivity.class);
			this.startActivity(intent);
			// Each create action hides the panel after starting its screen, so the panel is closed
			// when the user comes back.
			moreOpera.setVisibility(View.GONE);
			break;
		case R.id.xxfbBtn:
			this.startActivity(new Intent(this, XxfbActivity.class));
			moreOpera.setVisibility(View.GONE);
			break;
		case R.id.lxbgBtn:
			this.startActivity(new Intent(this, LxbgActivity.class));
			moreOpera.setVisibility(View.GONE);
			break;
		case R.id.gafxBtn: 
			this.startActivity(new Intent(this, GafxActivity.class));
			moreOpera.setVisibility(View.GONE);
			break;
		case R.id.exitBtn: 
			moreOpera.setVisibility(View.GONE);
			break;
		// Search keeps the existing list view and bo, adds the form's current title, dates, level,
		// status and type, and reloads.
		case R.id.searchBtn:
			listView.addLoadParams("flag","2");
			listView.addLoadParams("title",unitName.getText().toString());
			listView.addLoadParams("beginDate",startTime.getDate());
			listView.addLoadParams("endDate",endTime.getDate());
			listView.addLoadParams("docLevel",gwLevel.getValue());
			listView.addLoadParams("status",gwStatus.getValue());
			listView.addLoadParams("docTypeId",gwType.getValue());
			listView.loadData();
			break;
		default:
			break;
		}
	}
	
}
