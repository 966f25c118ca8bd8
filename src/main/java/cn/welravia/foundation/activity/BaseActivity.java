/*
 * Base for activities that supply a layout id and an init step. onCreate turns on MobclickAgent
 * error reporting, sets the layout, fills TAG and mContext, then calls initComponent, which can
 * use them all. Resume and pause go to MobclickAgent, and destroy hides the TipUtils progress
 * dialog.
 */
package cn.welravia.foundation.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.welravia.foundation.util.TipUtils;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity {
	
	/**
	 * Same object as this; null until onCreate runs.
	 */
	public Activity mContext;
	
	protected String TAG;
	
	/**
	 * Layout resource id that onCreate passes to setContentView.
	 */
	public abstract int getContentView();
	public abstract void initComponent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		setContentView(getContentView());
		TAG = this.getClass().getName(); 
		mContext = this;
		// An exception from initComponent is printed and the activity closes, so that it is not
		// left open half set up.
		try {
			initComponent();
		} catch (Exception e) {
			System.out.println(e.toString());
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TipUtils.hideProgressDialog();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
