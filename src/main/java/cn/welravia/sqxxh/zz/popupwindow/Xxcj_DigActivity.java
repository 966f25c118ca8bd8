/*
 * Popup-style activity on the xxcj_popwindow layout whose buttons open the collection list, open
 * the add-collection screen, or just close the popup.
 */
package cn.welravia.sqxxh.zz.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.XxcjActivity;
import cn.welravia.sqxxh.zz.XxcjAddMsgActivity;

public class Xxcj_DigActivity extends Activity implements View.OnClickListener {
	private Button btn_del;
	private Button btn_add;
	private Button btn_exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xxcj_popwindow);
		// 赋予变量
		btn_del = (Button) findViewById(R.id.xxcj_pop_del);
		btn_del.setOnClickListener(this);
		btn_add = (Button) findViewById(R.id.xxcj_pop_add);
		btn_add.setOnClickListener(this);
		btn_exit = (Button) findViewById(R.id.xxcj_pop_exit);
		btn_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by view id; any other id falls through the switch and is ignored.
		switch (v.getId()) {
		case R.id.xxcj_pop_del: {
			// 启动我的信息采集列表
			Intent intent = new Intent();
			intent.setClass(this, XxcjActivity.class);
			startActivity(intent);
			// Each launch is followed by finish so the popup is not left behind the screen it
			// opened.
			finish();
			break;
		}
		case R.id.xxcj_pop_add:
			// 启动添加信息采集信息
			Intent it = new Intent();
			it.setClass(this, XxcjAddMsgActivity.class);
			startActivity(it);
			finish();
			break;
		case R.id.xxcj_pop_exit:
			finish();
			break;
		}
	}

}
