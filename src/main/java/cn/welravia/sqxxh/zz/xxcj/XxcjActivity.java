/*
 * Shows a paged list of collected records. The constructor gives the superclass the XXCJ request
 * URL, initRefreshParams adds the stored user and org code to each refresh request,
 * paraseJsonToModel turns the response body into rows, and XxcjAdapter draws them. The header's
 * second button opens XxcjAddActivity.
 */
package cn.welravia.sqxxh.zz.xxcj;

import android.content.Intent;
import android.view.View;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.XxcjResp;
import cn.welravia.sqxxh.resp.Xxcj_data;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.BasePageActivity;
import cn.welravia.sqxxh.zz.base.BasePageAdapter;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class XxcjActivity extends BasePageActivity<Xxcj_data> {
	public XxcjActivity() {
		super(ServiceUrlConfig.URL_REQUEST_XXCJ);
	}

	private ExtHeaderView header;

	@Override
	public List<Xxcj_data> paraseJsonToModel(String result) {
		// Parses the whole body as an XxcjResp through a TypeToken and returns only its crowds
		// list, so any other response fields are dropped.
		Type resultType = new TypeToken<XxcjResp>() {
		}.getType();
		Gson gson = new Gson();
		XxcjResp resp = gson.fromJson(result, resultType);

		return resp.getCrowds();
	}

	@Override
	public void initRefreshParams(HttpRequest request) {
		// Both values are read from the application context; the org code is stored under
		// "orgcode" but sent as "userOrgCode".
		request.addParam("username", AppContextUtil.getValue(this.getApplicationContext(), "username"));
		request.addParam("userOrgCode", AppContextUtil.getValue(this.getApplicationContext(), "orgcode"));
	}

	@Override
	public int getExtListViewId() {
		return R.id.listView;
	}

	@Override
	public Class<? extends BasePageAdapter<Xxcj_data>> getAdapterClazz() {
		return XxcjAdapter.class;
	}

	@Override
	public void initComponent_() {
		header=(ExtHeaderView) findViewById(R.id.header);
		header.setTitle("信息采集");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("新增",new OnBtnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XxcjActivity.this, XxcjAddActivity.class);
				XxcjActivity.this.startActivity(intent);
				
			}
			
		});
		
	}

	@Override
	public int getContentView() {
		return R.layout.xxcj_new;
	}
}
