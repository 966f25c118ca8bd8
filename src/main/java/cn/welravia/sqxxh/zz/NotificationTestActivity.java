/*
 * Posts a status-bar notification each time the button is tapped, using the legacy Notification
 * constructor and setLatestEventInfo.
 */
package cn.welravia.sqxxh.zz;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.LogUtil;

public class NotificationTestActivity extends BaseActivity implements
		View.OnClickListener {
	private Button notifyBtn;

	@Override
	public int getContentView() {
		return R.layout.notify;
	}

	@Override
	public void initComponent() {
		notifyBtn = (Button) findViewById(R.id.notifyBtn);
		notifyBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// 构建通知对象
		Notification nf = new Notification(R.drawable.icon, "您有新消息了",
				System.currentTimeMillis());
		// Tapping the notification relaunches this activity with the intent it was started with.
		PendingIntent pi = PendingIntent.getActivity(this, 0, getIntent(), 0);

		nf.setLatestEventInfo(this, "消息", "Hello Android", pi);
		// 发出通知
		nm.notify(R.drawable.icon, nf);
		LogUtil.i("通知。。。");
	}
}
