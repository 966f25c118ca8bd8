/*
 * Shows the sign layout titled 签到签退 and uses the stored is_sign flag to keep its two buttons
 * mutually exclusive. Clicking sign-in or sign-out flips the buttons and updates the flag. It then
 * starts or stops the service registered for the cn.welravia.sqxxh.service.SignService action.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class SignInOutActivity extends BaseActivity implements View.OnClickListener {

	private ExtHeaderView header;

	// 签到
	private ImageButton signInBtn;

	// 签退
	private ImageButton signOutBtn;

	@Override
	public int getContentView() {
		return R.layout.sign_layout;
	}

	@Override
	public void initComponent() {
		signInBtn = (ImageButton) findViewById(R.id.signInBtn);
		signInBtn.setOnClickListener(this);

		signOutBtn = (ImageButton) findViewById(R.id.signOutBtn);
		signOutBtn.setOnClickListener(this);

		// A stored true means signed in, so only sign-out stays enabled; otherwise only sign-in
		// does.
		if (AppContextUtil.getBoolean(getApplicationContext(), "is_sign")) {
			signInBtn.setEnabled(false);
		} else {
			signOutBtn.setEnabled(false);
		}

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("签到签退");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.signInBtn) {
			signInBtn.setEnabled(false);
			signOutBtn.setEnabled(true);
			// is_first_sign is set on every sign-in and is never cleared in this class.
			AppContextUtil.setBoolean(getApplicationContext(), "is_first_sign", true);
			AppContextUtil.setBoolean(getApplicationContext(), "is_sign", true);
			// 启动定时服务
			Intent intent_start = new Intent().setPackage(getPackageName());
			intent_start.setAction("cn.welravia.sqxxh.service.SignService");
			getApplicationContext().startService(intent_start);
		} else if (id == R.id.signOutBtn) {
			signInBtn.setEnabled(true);
			signOutBtn.setEnabled(false);
			AppContextUtil.setBoolean(getApplicationContext(), "is_sign", false);
			// 停止服务
			Intent intent_stop = new Intent().setPackage(getPackageName());
			// This uses the same action as the start intent, so stopService addresses the service
			// that sign-in started.
			intent_stop.setAction("cn.welravia.sqxxh.service.SignService");
			getApplicationContext().stopService(intent_stop);
		}
	}
}
