/*
 * Loads item counts from the server and shows them in the activity's list view. Both methods show
 * a progress dialog, post the stored org code and username with flag "4" plus the public
 * parameters, and parse the JSON reply with Gson on success. Each OaDoc becomes an EventDesc whose
 * type, name and count come from its ID, NAME and UNDO_COUNT. The rows are wrapped in a
 * DbListAdapter, which is kept in the adapter field. getDbsxList merges two lists, while
 * getGwdbList reads only the first.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.DbListAdapter;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.DbsxResp;
import cn.welravia.sqxxh.resp.EventDesc;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DbsxBo extends BaseBo {
	
	/**
	 * Replaced on every successful load, it holds the adapter that was last set on the list view.
	 */
	private BaseAdapter adapter;

	public DbsxBo(Activity activity) {
		super(activity);
	}

	public void getDbsxList() {
		TipUtils.showProgressDialog(mActivity, "正在获取数据");
		// The views are looked up before the request so the callback can use them; an id missing
		// from the current layout gives null here.
		final ListView listView = (ListView) findViewById(R.id.listView);
		final TextView tip = (TextView) findViewById(R.id.tip);

		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_DBSX_LIST);
		request.addParam("userOrgCode", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "orgcode"));
		request.addParam("username", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "username"));
		request.addParam("flag", "4");
		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String result) {
						Type type = new TypeToken<DbsxResp>() {
						}.getType();
						Gson gson = new Gson();
						DbsxResp response = gson.fromJson(result, type);

						// The list is built fresh for each response, so a reload replaces the
						// shown rows instead of adding to them.
						List<EventDesc> list = new ArrayList<EventDesc>();
						if (response.getOaDocUndoList() != null) {
							for (DbsxResp.OaDoc oaDoc : response.getOaDocUndoList()) {
								EventDesc eventDesc = new EventDesc();
								eventDesc.setEventType(oaDoc.getID());
								eventDesc.setEventName(oaDoc.getNAME());
								eventDesc.setCount(oaDoc.getUNDO_COUNT());
								// Category "0" marks entries from getOaDocUndoList and "1" marks
								// entries from getUndoList; for example, two entries in the first
								// list and one in the second give three rows with categories 0, 0,
								// 1.
								eventDesc.setCategory("0");
								list.add(eventDesc);
							}
						}
						
						if (response.getUndoList() != null) {
							for (DbsxResp.OaDoc oaDoc : response.getUndoList()) {
								EventDesc eventDesc = new EventDesc();
								eventDesc.setEventType(oaDoc.getID());
								eventDesc.setEventName(oaDoc.getNAME());
								eventDesc.setCount(oaDoc.getUNDO_COUNT());
								eventDesc.setCategory("1");
								list.add(eventDesc);
							}
						}

						adapter = new DbListAdapter(mActivity, list);
						listView.setAdapter(adapter);
						// The tip is shown when both lists are null or empty; a non-empty result
						// leaves the tip's visibility as it was.
						if (list.size() <= 0) {
							tip.setVisibility(View.VISIBLE);
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}
	
	/**
	 * Sends the same request as getDbsxList, including flag "4", but only the first list is read
	 * and every row gets category "0", so getUndoList is ignored.
	 */
	public void getGwdbList() {
		TipUtils.showProgressDialog(mActivity, "正在获取数据");
		final ListView listView = (ListView) findViewById(R.id.listView);
		final TextView tip = (TextView) findViewById(R.id.tip);

		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_DBSX_LIST);
		request.addParam("userOrgCode", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "orgcode"));
		request.addParam("username", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "username"));
		request.addParam("flag", "4");
		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String result) {
						Type type = new TypeToken<DbsxResp>() {
						}.getType();
						Gson gson = new Gson();
						DbsxResp response = gson.fromJson(result, type);

						List<EventDesc> list = new ArrayList<EventDesc>();
						if (response.getOaDocUndoList() != null) {
							for (DbsxResp.OaDoc oaDoc : response.getOaDocUndoList()) {
								EventDesc eventDesc = new EventDesc();
								eventDesc.setEventType(oaDoc.getID());
								eventDesc.setEventName(oaDoc.getNAME());
								eventDesc.setCount(oaDoc.getUNDO_COUNT());
								eventDesc.setCategory("0");
								list.add(eventDesc);
							}
						}

						adapter = new DbListAdapter(mActivity, list);
						listView.setAdapter(adapter);
						if (list.size() <= 0) {
							tip.setVisibility(View.VISIBLE);
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}
}
