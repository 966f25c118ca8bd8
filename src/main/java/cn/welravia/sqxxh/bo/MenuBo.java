/*
 * Loads home-screen data for the hosting Activity over asynchronous HTTP, with results arriving in
 * callbacks after execute() returns. The two menu requests call the LoaddingListener's onStart
 * before sending and its onEnd afterwards, passing the Gson-parsed response on success. loadDbsx
 * merges two to-do lists from one response into EventDesc items and passes them to initFliper.
 * initFliper fills a ViewFlipper with one clickable line per item, each opening a screen chosen by
 * category and event type. versionCheck posts the installed version details while a progress
 * dialog is shown.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.WapperHttpStatus;
import cn.welravia.foundation.http.exception.HttpException;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.http.task.HttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.listener.LoaddingListener;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.DbsxResp;
import cn.welravia.sqxxh.resp.EventDesc;
import cn.welravia.sqxxh.resp.HomeMenuResp;
import cn.welravia.sqxxh.resp.Menu2Resp;
import cn.welravia.sqxxh.resp.VersionJsonResp;
import cn.welravia.sqxxh.zz.AqyhActivity;
import cn.welravia.sqxxh.zz.GwlzActivity;
import cn.welravia.sqxxh.zz.LoginActivity;
import cn.welravia.sqxxh.zz.MdjfActivity;
import cn.welravia.sqxxh.zz.MdjftjActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.XfhzActivity;
import cn.welravia.sqxxh.zz.tysj.pt.activity.PtTysjActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页的菜单
 */

public class MenuBo extends BaseBo {

	public MenuBo(Activity mActivity) {
		super(mActivity);

	}

	/**
	 * On success the listener gets onEnd(true, homeMenuResp) with no check of any result code. On
	 * failure WapperHttpStatus shows the error first and then onEnd(false) is called. The request
	 * parameters are fixed constants, not read from stored values.
	 */
	public void getMenu( final LoaddingListener listener ) {
		listener.onStart();
		final HttpRequest httpRequest = new HttpRequest(ServiceUrlConfig.URL_REQUEST_MENU);
		httpRequest.addParam("city_code", "3505");
		httpRequest.addParam("menu_version", "0");
		
		AsyncHttpTask httpTask = new AsyncHttpTask(httpRequest, new HttpTaskCallBack() {

			@Override
			public void onSuccess(String json) {
				
				// The anonymous TypeToken subclass captures HomeMenuResp as a runtime Type so Gson
				// knows the target class to build from the JSON text.
				Type type = new TypeToken<HomeMenuResp>() {
				}.getType();				
				Gson gson = new Gson();
				HomeMenuResp homeMenuResp = gson.fromJson(json, type);
				
				listener.onEnd(true, homeMenuResp);
			}

			@Override
			public void onFail(HttpException e) {
				WapperHttpStatus.showError(e, mActivity);
				listener.onEnd(false);
			}

			@Override
			public Context getContent() {
				return null;
			}
		});
		httpTask.execute();
	
	}
	
	/**
	 * Sends a GET request with the orgId, positionId and tokenKey values that AppContextUtil holds
	 * under those keys. AddPublicParam then appends its shared parameters to the same request.
	 */
	public void getMenu1( final LoaddingListener listener ) {
		listener.onStart();
		final HttpRequest httpRequest = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_GET_MENU_3, "get");
		
		httpRequest.addParam("orgId",
				AppContextUtil.getValue(mActivity, "orgId"));
		httpRequest.addParam("positionId",
				AppContextUtil.getValue(mActivity, "positionId"));
		httpRequest.addParam("tokenKey",
				AppContextUtil.getValue(mActivity, "tokenKey"));
		AddPublicParam.addParam(httpRequest, mActivity);
		AsyncHttpTask httpTask = new AsyncHttpTask(httpRequest, new HttpTaskCallBack() {

			@Override
			public void onSuccess(String json) {
				
				Type type = new TypeToken<Menu2Resp>() {
				}.getType();				
				Gson gson = new Gson();
				LogUtil.i("菜单："+ json );
				Menu2Resp menuResp = gson.fromJson(json, type);

				// A result code of "1" reports success with the parsed menu. Every other code
				// reports onEnd(false). For "2" the listener therefore sees onEnd(false) first;
				// then the server message is toasted, LoginActivity is started and this Activity
				// is finished.
				if ("1".equals(menuResp.getResultcode())) {
					listener.onEnd(true, menuResp);
				} else {
					listener.onEnd(false);
				}
				if ("2".equals(menuResp.getResultcode())) {
					TipUtils.showToast(mActivity, menuResp.getMsg());
					Intent it = new Intent(mActivity,LoginActivity.class);
					mActivity.startActivity(it);
					mActivity.finish();
				}
			}

			@Override
			public void onFail(HttpException e) {
				WapperHttpStatus.showError(e, mActivity);
				listener.onEnd(false);
			}

			@Override
			public Context getContent() {
				return null;
			}
		});
		httpTask.execute();
	
	}
	
	
	/**
	 * 待办事项加载
	 * 
	 */
	public void loadDbsx() {
		// The bar is made visible before the request and is hidden again only at the end of
		// onSuccess, after the flipper has been rebuilt.
		final ProgressBar progressBar = ( ProgressBar ) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		HttpRequest httpRequest = new HttpRequest(ServiceUrlConfig.URL_REQUEST_DBSX_LIST);
		// These two values are read through the application context, not the Activity. The flag
		// parameter is a fixed "4".
		httpRequest.addParam("userOrgCode", AppContextUtil.getValue(mActivity.getApplicationContext(), "orgcode"));
		httpRequest.addParam("username", AppContextUtil.getValue(mActivity.getApplicationContext(), "username"));
		httpRequest.addParam("flag", "4");
		AddPublicParam.addParam(httpRequest, mActivity);
		AsyncHttpTask httpTask = new AsyncHttpTask(httpRequest, new DefaultHttpTaskCallBack(mActivity) {

			@Override
			public void onSuccess(String json) {
				
				Type type = new TypeToken<DbsxResp>() {
				}.getType();				
				Gson gson = new Gson();
				DbsxResp dbsxResp = gson.fromJson(json, type);
				
				// Items from OaDocUndoList come first with category "0", then items from UndoList
				// with category "1", and the flipper keeps this order. A null response or a null
				// list adds nothing. For example, 2 documents and 1 other item give 3 entries,
				// while both lists null gives an empty list and the placeholder text.
				List<EventDesc> eventDescs = new ArrayList<EventDesc>();
				
				if( dbsxResp != null && dbsxResp.getOaDocUndoList() != null ) {
					for( DbsxResp.OaDoc oaDoc : dbsxResp.getOaDocUndoList() ) {
						EventDesc eventDesc = new EventDesc();
						eventDesc.setEventType(oaDoc.getID());
						eventDesc.setEventName(oaDoc.getNAME());
						eventDesc.setCount(oaDoc.getUNDO_COUNT());
						eventDesc.setCategory("0");//表示是公文流转
						eventDescs.add(eventDesc);
					}
				}
				
				if( dbsxResp != null && dbsxResp.getUndoList() != null ) {
					for( DbsxResp.OaDoc undoDoc : dbsxResp.getUndoList() ) {
						EventDesc eventDesc = new EventDesc();
						eventDesc.setEventType(undoDoc.getID());
						eventDesc.setEventName(undoDoc.getNAME());
						eventDesc.setCount(undoDoc.getUNDO_COUNT());
						eventDesc.setCategory("1");//表示其他待办
						eventDescs.add(eventDesc);
					}
				}
				
				initFliper( eventDescs );
				progressBar.setVisibility(View.GONE);
			}

		});
		httpTask.execute();
	}
	
	/**
	 * 通告板滚动
	 */
	
	private void initFliper(List<EventDesc> eventDescs) {
		// Every call clears the flipper first, so reloading replaces the entries instead of adding
		// to them.
		final ViewFlipper mFlipper = ( ViewFlipper ) mActivity.findViewById(R.id.flipper);
		mFlipper.removeAllViews();

		if (eventDescs != null && eventDescs.size() > 0) {
			LayoutInflater mInflater = ( LayoutInflater ) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The slide-up animations are set only when there are entries to rotate. The
			// placeholder branch leaves them unchanged.
			mFlipper.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.push_up_in));
			mFlipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.push_up_out));
			for (final EventDesc eventDesc: eventDescs) {
				View view = mInflater.inflate(R.layout.dbsx_tip, null);
				TextView tip = ( TextView ) view.findViewById(R.id.dbsxTip);
				tip.setSingleLine(true);
				tip.setPadding(20, 0, 0, 0);
				tip.setTextColor(Color.rgb(255, 255, 255));
				// For example, an item named "X" with count 3 shows "X有3条待办事项".
				tip.setText(eventDesc.getEventName() + "有" + eventDesc.getCount() + "条待办事项");
				// Routing: category "0" opens GwlzActivity with docType set to the event type and
				// status "002". Category "1" compares the event type with "21", "45", "43", "42"
				// and "50", and each match starts its own activity with its own extra. Any other
				// type or category does nothing on click.
				tip.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						//公文流转
						if( "0".equals( eventDesc.getCategory() ) ) {
							Intent intent = new Intent( mActivity, GwlzActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("docType", eventDesc.getEventType());
							bundle.putString("status", "002");
							intent.putExtras(bundle);
							mActivity.startActivity(intent);
						}
						
						if( "1".equals( eventDesc.getCategory() ) ) {
							if("21".equals(eventDesc.getEventType())){
								Intent intent = new Intent(mActivity,MdjfActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("type", "1");
								intent.putExtras(bundle);
								mActivity.startActivity(intent);
							}
							if("45".equals(eventDesc.getEventType())){
								Intent intent = new Intent(mActivity,MdjftjActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("status", "1");
								intent.putExtras(bundle);
								mActivity.startActivity(intent);
							}
							if("43".equals(eventDesc.getEventType())){
								Intent intent = new Intent(mActivity,AqyhActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("type", "1");
								intent.putExtras(bundle);
								mActivity.startActivity(intent);
							}
							if("42".equals(eventDesc.getEventType())){
								Intent intent = new Intent(mActivity,XfhzActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("status", "2");
								intent.putExtras(bundle);
								mActivity.startActivity(intent);
							}
							if("50".equals(eventDesc.getEventType())){
								Intent intent = new Intent(mActivity,PtTysjActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("status", "1");
								intent.putExtras(bundle);
								mActivity.startActivity(intent);
							}
							
						}
							
					}
				});
				mFlipper.addView(view);
			}
		} else {
			// Shown when the list is null or empty: a single centred TextView with no click
			// handler.
			TextView tView = new TextView(mActivity);
			tView.setText("当前没有任何待办事项");
			tView.setTextColor(0xFF3975A9);
			tView.setPadding(0, 10, 0, 10);
			tView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			mFlipper.addView(tView);
		}
	}
	
	
	/**
	 * If the package lookup throws NameNotFoundException, versionCode and versionName both stay
	 * "". The response is parsed on success and the progress dialog is then hidden.
	 */
	public void versionCheck() {
		TipUtils.showProgressDialog(mActivity, "正在检测版本信息");
		
		final HttpRequest versionCheckRequest = new HttpRequest(ServiceUrlConfig.URL_REQUEST_VERSION);
		
		String versionName = "";
		String versionCode = "";
		try {
			versionCode = String.valueOf(mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 1).versionCode);
			versionName = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 1).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	   
		
		versionCheckRequest.addParam("client_version",
				versionCode);
		// client_type is the part of versionName before the first underscore, so "abc_1.0" gives
		// "abc". The name must contain an underscore, because indexOf returns -1 otherwise and
		// substring(0, -1) throws.
		versionCheckRequest.addParam("client_type", versionName.substring(0,versionName.indexOf("_")));
		versionCheckRequest.addParam("os_type", "1");
		versionCheckRequest.addParam("imis", "190909091222222222");
		AsyncHttpTask task = new AsyncHttpTask(versionCheckRequest, new DefaultHttpTaskCallBack(mActivity) {
			@Override
			public void onSuccess(String json) {
				
				Type type = new TypeToken<VersionJsonResp>() {
				}.getType();

				Gson gson = new Gson();
				VersionJsonResp versionJsonResp = gson.fromJson(json, type);
				if("true".equals(versionJsonResp.getNeedupdate())){
				}
				TipUtils.hideProgressDialog();
			 
				
			}
		});

		task.execute();
	}
	
}
