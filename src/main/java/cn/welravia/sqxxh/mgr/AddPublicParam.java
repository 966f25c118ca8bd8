/*
 * Adds the shared session parameters, read from stored app values, to an HttpRequest before it is
 * sent. The three variants differ in where the Context comes from and in how orgCode is filled.
 * Only addParam installs a header callback, which writes a refreshed token back to storage through
 * the static mActivity field, so that field must be assigned beforehand.
 */
package cn.welravia.sqxxh.mgr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import cn.welravia.foundation.http.HeaderCallBack;
import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.StringUtils;

public class AddPublicParam {

	/**
	 * Read by the header callback in addParam instead of the method's own context argument.
	 */
	public static Activity mActivity;
	/**
	 * 数据请求参数，公共参数设置
	 * 
	 * @param request
	 * @param mActivity
	 */
	public static void addParam(HttpRequest request, Context mActivity) {
		request.addParam("userOrgCode", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "orgcode"));
		request.addParam("username", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "username"));
		request.addParam("tokenKey", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "tokenKey"));
		request.addParam("positionId", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "positionId"));
		// Filled only when the caller has not set orgCode; this variant reads the stored
		// "rsOrgCode" value.
		if (!request.isExitsParam("orgCode")) {
			request.addParam("orgCode", AppContextUtil.getValue(
					mActivity.getApplicationContext(), "rsOrgCode"));
		}

		// The token goes both into the parameters and onto the request itself.
		request.setTokenKey(AppContextUtil.getValue(
				mActivity.getApplicationContext(), "tokenKey"));

		request.setHeaderCallBack(new HeaderCallBack() {
			@Override
			public void setHeader(String tokenkey) {
				// A null or empty header token is ignored, so the stored token stays as it was.
				if (!StringUtils.isEmptyOrNull(tokenkey)) {
					AppContextUtil.setValue(AddPublicParam.mActivity, "tokenKey", tokenkey);
				}
			}
		});
	}
	
	/**
	 * Dialog variant: no positionId difference, but no header callback, so refreshed tokens are
	 * not stored; orgCode falls back to "orgcode".
	 */
	public static void addParam2(HttpRequest request, Dialog mActivity) {
		request.addParam("userOrgCode", AppContextUtil.getValue(
				mActivity.getContext(), "orgcode"));
		request.addParam("username", AppContextUtil.getValue(
				mActivity.getContext(), "username"));
		request.addParam("tokenKey", AppContextUtil.getValue(
				mActivity.getContext(), "tokenKey"));
		request.addParam("positionId", AppContextUtil.getValue(
				mActivity.getContext(), "positionId"));
		request.setTokenKey(AppContextUtil.getValue(
				mActivity.getContext(), "tokenKey"));
		if (!request.isExitsParam("orgCode")) {
			request.addParam("orgCode", AppContextUtil.getValue(
					mActivity.getContext(), "orgcode"));
		}
	}
	
	
	/**
	 * 数据请求参数，公共参数设置
	 * 
	 * @param request
	 * @param mDialog
	 */
	public static void addParamDialog(HttpRequest request, Dialog mDialog) {
		request.addParam("userOrgCode", AppContextUtil.getValue(
				mDialog.getContext(), "orgcode"));
		request.addParam("username", AppContextUtil.getValue(
				mDialog.getContext(), "username"));
		// Unlike the other variants, orgCode is added here without first checking whether the
		// caller set one.
		request.addParam("orgCode", AppContextUtil.getValue(
					mDialog.getContext(), "orgcode"));
		request.addParam("tokenKey", AppContextUtil.getValue(
				mDialog.getContext(), "tokenKey"));
		request.setTokenKey(AppContextUtil.getValue(
				mDialog.getContext(), "tokenKey"));

		if (!request.isExitsParam("orgCode")) {
			request.addParam("orgCode", AppContextUtil.getValue(
					mDialog.getContext(), "orgcode"));
		}
	}
}
