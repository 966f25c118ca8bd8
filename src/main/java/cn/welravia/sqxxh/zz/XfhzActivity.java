/*
 * Paged list of fire incident records, built on BasePageActivity with the request URL given in the
 * constructor. The base class issues requests through initRefreshParams, parses each response with
 * paraseJsonToModel and fills XfhzListAdapter. Filter dates make a round trip: they are sent to
 * XfhzFilterActivity, come back in onActivityResult, and are added to the next request by
 * initView's refresh. A DataMgr flag set elsewhere forces the same refresh on resume.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.XfhzListAdapter;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.XfhzResp;
import cn.welravia.sqxxh.zz.base.BasePageActivity;
import cn.welravia.sqxxh.zz.base.BasePageAdapter;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.widget.refreshListView.RefreshListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class XfhzActivity extends BasePageActivity<XfhzResp.XfhzEntity> {
	/**
	 * Defaults to "0"; only the value "2" is ever forwarded to the server.
	 */
	private String status = "0";
	private ExtHeaderView header;
	private ImageView filter_more_btn;
	private String startDate;
	private String endDate;
	private TextView filterString;

	public XfhzActivity() {
		super(ServiceUrlConfig.URL_REQUEST_XFHZ);
	}

	@Override
	public int getContentView() {
		return R.layout.xfhz;
	}

	@Override
	public void initComponent_() {
		// If extras exist but lack "status", getString returns null, and the status filter is
		// simply not sent.
		if (getIntent().getExtras() != null) {
			status = getIntent().getExtras().getString("status");
		}
		header = (ExtHeaderView) this.findViewById(R.id.header);
		header.setTitle("消防火灾");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("新增", new OnBtnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XfhzActivity.this,
						XfhzAddActivity.class);
				XfhzActivity.this.startActivity(intent);
			}
		});
		filter_more_btn = (ImageView) this.findViewById(R.id.filter_more_btn);
		filter_more_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XfhzActivity.this, XfhzFilterActivity.class);
				
				// The current dates are passed to the filter screen; both are null until a filter
				// is first applied.
				intent.putExtra("startDate", startDate);
				intent.putExtra("endDate", endDate);
				startActivityForResult(intent, 0);
			}
		});
		filterString = (TextView) findViewById(R.id.filterString);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only RESULT_OK applies a filter; the returned extras supply the label text and both
		// dates before the list reloads.
		if (resultCode == RESULT_OK) {
			String filter = data.getExtras().getString("filterString");
			filterString.setText(filter);
			
			startDate = data.getExtras().getString("startDate");
			endDate = data.getExtras().getString("endDate");
			
			initView();
		}
	}
	
	private void initView() {
		// The list is put into its loading state with the footer hidden before the refresh, whose
		// header handler resets the list when done.
		this.listView.setLoadDataLayout();
		this.listView.hideFooterView();
		this.onRefresh(new RefreshListView.HeaderViewHandler() {
			@Override
			public void reset() {
				XfhzActivity.this.listView.reset();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared after reloading, so one change triggers one refresh.
		if (DataMgr.getInstance().isRefreshList()) {
			initView();
			DataMgr.getInstance().setRefreshList(false);
		}
	}

	@Override
	public List<XfhzResp.XfhzEntity> paraseJsonToModel(String jsonResult) {
		// The TypeToken gives Gson the full response type, but only its result list is returned to
		// the base class.
		Type type = new TypeToken<XfhzResp>() {
		}.getType();
		Gson gson = new Gson();
		XfhzResp xfhz = gson.fromJson(jsonResult, type);
		return xfhz.getResult();
	}

	@Override
	public void initRefreshParams(HttpRequest request) {
		request.addParam("username",
				AppContextUtil.getValue(getApplicationContext(), "username"));
		request.addParam("userOrgCode",
				AppContextUtil.getValue(getApplicationContext(), "orgcode"));
		request.addParam("flag", "1");
		// When no filter has been chosen, both dates are passed to addParam as null.
		request.addParam("beginDate", startDate);
		request.addParam("endDate", endDate);
		AddPublicParam.addParam(request, this);
		if ("2".equals(status)) {
			request.addParam("status", status);
		}
	}

	@Override
	public int getExtListViewId() {
		return R.id.listView;
	}

	@Override
	public Class<? extends BasePageAdapter<XfhzResp.XfhzEntity>> getAdapterClazz() {
		return XfhzListAdapter.class;
	}
}
