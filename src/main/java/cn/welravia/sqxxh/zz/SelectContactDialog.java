/*
 * Shows a titleless dialog headed by the given org name and fills its list with that org's
 * contacts fetched over HTTP. The constructor builds the view and then calls initContact.
 * initContact shows a progress dialog and posts the stored username and org code plus the org id.
 * On success it parses the reply into a ContactResp, whose user infos back a SelectContactAdapter.
 */
package cn.welravia.sqxxh.zz;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.SelectContactAdapter;
import cn.welravia.sqxxh.resp.ContactResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

// 弹出人员选择对话框
public class SelectContactDialog extends Dialog
{

	private ExtHeaderView header; // 头
	private ListView listView;
	private String OrgId;
	private String orgName;
	private Context mcontext;
	private BaseAdapter adapter;

	public SelectContactDialog(Context context, String orgId, String orgName)
	{
		super(context);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_contact);
		this.mcontext = context;
		this.OrgId = orgId;
		this.orgName = orgName;
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle(this.orgName);
		listView = (ListView) findViewById(R.id.listView);
		initContact();
	}

	/* 初始化通讯录 */
	private void initContact()
	{
		TipUtils.showProgressDialog(mcontext, "正在获取数据");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_CONTACT_GWLZ);
		request.addParam("username", AppContextUtil.getValue(mcontext, "username"));
		request.addParam("userOrgCode", AppContextUtil.getValue(mcontext, "orgcode"));
		request.addParam("orgId", OrgId);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request, new DefaultHttpTaskCallBack(mcontext)
		{

			@Override
			public void onSuccess(String json)
			{
				// The anonymous TypeToken subclass captures ContactResp as the target type for
				// Gson.
				Type type = new TypeToken<ContactResp>() {
				}.getType();
				Gson gson = new Gson();
				ContactResp response = gson.fromJson(json, type);
				adapter = new SelectContactAdapter(mcontext, response.getUserInfos());
				listView.setAdapter(adapter);
				// The progress dialog is hidden here only after the adapter is in place, so it
				// stays up for the whole fetch.
				TipUtils.hideProgressDialog();
			}
		});
		task.execute();
	}

}
