/*
 * Loads a single document by insFlowId before any subclass screen setup runs. initComponent_,
 * called at the end of BaseGwlzEActivity's setup, reads insFlowId from the intent extras and sends
 * a flag 3 request that also carries the stored username and orgcode. On status "0" the reply's
 * document goes into doc and initComponentE is called; on any other status the reply's desc is
 * shown as a toast. Subclasses can therefore rely on doc being set whenever initComponentE runs.
 */
package cn.welravia.sqxxh.zz.gwlz;

import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.resp.GwlzDetailResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public abstract class BaseGwlzDActivity extends BaseGwlzEActivity {
	protected String insFlowId;
	protected Document doc;
	
	@Override
	public void initComponent_() {
		// With no extras, insFlowId stays null.
		if (this.getIntent().getExtras() != null) {
			insFlowId = this.getIntent().getExtras().getString("insFlowId");
		}
		
		getDocument();
	}
	
	private void getDocument(){
		TipUtils.showProgressDialog(this, "正在提交数据");
		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);

		request.addParam("insFlowId", insFlowId);
		request.addParam("flag", "3");
		
		request.addParam("username", AppContextUtil.getValue(BaseGwlzDActivity.this, "username"));
		request.addParam("userOrgCode", AppContextUtil.getValue(BaseGwlzDActivity.this, "orgcode"));

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(BaseGwlzDActivity.this) {

					@Override
					public void onSuccess(String retValue) {
						Type type = new TypeToken<GwlzDetailResp>() {
						}.getType();

						Gson gson = new Gson();
						final GwlzDetailResp response = (GwlzDetailResp) gson
								.fromJson(retValue, type);
						if ("0".equals(response.getStatus())) {
							doc = response.getDocuments();
							
							initComponentE();
							
						} else {
							TipUtils.showToast(BaseGwlzDActivity.this,
									response.getDesc());
						}
						// The progress dialog is hidden after either status branch has handled the
						// parsed reply.
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}
	
	public abstract void initComponentE();
}
