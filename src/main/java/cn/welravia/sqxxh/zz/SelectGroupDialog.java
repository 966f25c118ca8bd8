/*
 * Shows a titleless group picker whose constructor sets up a header with a single confirm button
 * and then calls initGroup. initGroup loads the groups over HTTP with the stored username and org
 * code, flag 6 and the shared public parameters. The reply is parsed into a GroupResp whose result
 * backs a SelectGroupAdapter. That adapter is both the list's adapter and the source the confirm
 * button reads. On confirm the listener receives the adapter's names and ids as two strings, and
 * the dialog closes.
 */
package cn.welravia.sqxxh.zz;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.SelectGroupAdapter;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.GroupResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 弹出人员选择群组框
 */
public class SelectGroupDialog extends Dialog
{
	private ExtHeaderView header; // 头
	private ListView listView;
	private Context mcontext;
	private SelectGroupAdapter adapter;
	/**
	 * Receives the confirmed selection; the confirm handler calls it directly once an adapter
	 * exists.
	 */
	private OnSelectGroupListener mListener; // 回调listener

	public SelectGroupDialog(Context context, OnSelectGroupListener listener)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_group);
		this.mcontext = context;
		this.mListener = listener;
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("请选择群组");
		// Button 2 is shown and button 1 hidden, so the header offers only the confirm action
		// registered below.
		header.setBtn2Visible(View.VISIBLE);
		header.setBtn1Visible(View.GONE);
		// Hands the adapter's names and ids to the listener, then closes the dialog. The adapter
		// is only assigned in onSuccess, so before the group list arrives this does nothing.
		header.registBtn2("确定", new OnBtnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (adapter == null)
				{
					return;
				}
				mListener.onSelect(adapter.getNames(), adapter.getIds());
				cancel();
			}
		});

		listView = (ListView) findViewById(R.id.listView);
		initGroup();

	}

	/* 初始化群组 */
	private void initGroup()
	{
		TipUtils.showProgressDialog(mcontext, "正在获取数据");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
		request.addParam("flag", "6");
		request.addParam("username", AppContextUtil.getValue(mcontext, "username"));
		request.addParam("userOrgCode", AppContextUtil.getValue(mcontext, "orgcode"));
		// 增加公共参数
		AddPublicParam.addParam2(request, this);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request, new DefaultHttpTaskCallBack(mcontext)
		{

			@Override
			public void onSuccess(String json)
			{
				Type type = new TypeToken<GroupResp>() {
				}.getType();
				Gson gson = new Gson();
				GroupResp response = gson.fromJson(json, type);
				// Assigning the field here, rather than a local, is what lets the confirm handler
				// read the selection later.
				adapter = new SelectGroupAdapter(mcontext, response.getResult());
				listView.setAdapter(adapter);
				TipUtils.hideProgressDialog();
			}
		});
		task.execute();
	}

	// 选择人员
	public static interface OnSelectGroupListener
	{
		/**
		 * Both selections arrive as single strings taken from the adapter, names first and ids
		 * second.
		 */
		public void onSelect(String names, String ids);
	}
}
