/*
 * On the first start of the animation it listens to, shows the loading view and sends an
 * asynchronous request carrying the stored username and org code, the shared public parameters and
 * flag "1". The success callback parses the JSON into a GsglResp. When the status is "0" it loads
 * the result into the GsglTreeDataMgr singleton and binds a TreeNodeAdapter over that singleton's
 * nodes to the list view. The callback then hides the loading view and clears isFirst.
 */
package cn.welravia.sqxxh.bo.cb.listener;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.GsglTreeDataMgr;
import cn.welravia.sqxxh.mgr.TreeNodeAdapter;
import cn.welravia.sqxxh.resp.cb.GsglResp;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 动画开始时首次加载树形列表数据的监听器
 */
public class GsglTreeListener implements Animation.AnimationListener{
	private Activity mActivity;
	/**
	 * Cleared only inside onSuccess, and whatever the status is, so a reply with a status other
	 * than "0" still stops later starts from retrying.
	 */
	private boolean isFirst = true;

	public GsglTreeListener(Activity mActivity) {
		super();
		this.mActivity = mActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The flag changes only when the response arrives, so a second animation start before then
		// sends a second request.
		if(isFirst){
			final ListView listView = (ListView) mActivity.findViewById(R.id.listView);
			final RelativeLayout loadingView = (RelativeLayout) mActivity.findViewById(R.id.loadingView);
			
			// Only the success callback hides this again.
			loadingView.setVisibility(View.VISIBLE);
			HttpRequest httpRequest = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GSGL);
			
			String userName = (String) AppContextUtil.getValue(mActivity, "username");
			String orgCode = (String) AppContextUtil.getValue(mActivity, "orgcode");
			
			httpRequest.addParam("username", userName);
			httpRequest.addParam("userOrgCode", orgCode);
			AddPublicParam.addParam(httpRequest, mActivity);
			httpRequest.addParam("flag", "1");
			AsyncHttpTask asyncHttpTask = new AsyncHttpTask(httpRequest, new DefaultHttpTaskCallBack(mActivity){
				@Override
				public void onSuccess(String json) {
					Type type = new TypeToken<GsglResp>(){}.getType();
					Gson gson = new Gson();
					GsglResp tpResp = gson.fromJson(json, type);
					String status = tpResp.getStatus();
					// Any other status leaves the list's existing adapter in place, but the
					// loading view is still hidden below.
					if("0".equals(status)){
						GsglTreeDataMgr.getInstance().wrapData(tpResp.getResult());
						TreeNodeAdapter adapter = new TreeNodeAdapter(GsglTreeListener.this.mActivity, GsglTreeDataMgr
								.getInstance().getNodes());
						listView.setAdapter(adapter);
					}
					loadingView.setVisibility(View.GONE);
					GsglTreeListener.this.isFirst = false;
				}
			});
			asyncHttpTask.execute();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
