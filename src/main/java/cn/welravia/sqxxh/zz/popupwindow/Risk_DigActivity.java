/*
 * Popup-style activity on the xxcj_popwindow layout that receives a list of RiskData under the
 * "dataList" extra. Its first button hands that same list back to RiskActivity, and the exit
 * button just closes it.
 */
package cn.welravia.sqxxh.zz.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.welravia.sqxxh.resp.RiskData;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.RiskActivity;

import java.io.Serializable;
import java.util.List;

public class Risk_DigActivity extends Activity implements View.OnClickListener {
	private Button btn_del;
	private Button btn_add;
	private Button btn_exit;
	private List<RiskData> dataList;
	private static final String TAG = "sqxxh_v2";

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
		// The launching intent must carry a serializable "dataList" extra; if it is missing, the
		// list stays null and the size log in onClick throws.
		dataList = (List<RiskData>) getIntent()
				.getSerializableExtra("dataList");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xxcj_pop_del: {
			// 启动矛盾、隐患列表
			Intent intent = new Intent();
			intent.setClass(this, RiskActivity.class);
			Log.i(TAG, "---->数据总量回传：" + dataList.size());
			intent.putExtra("dataList", (Serializable) dataList);
			startActivity(intent);
			RiskActivity.i = 1;
			// Finishing right after the launch takes the popup off the back stack, so going back
			// from RiskActivity does not return here.
			finish();
			break;
		}
		case R.id.xxcj_pop_add:
			break;
		case R.id.xxcj_pop_exit:
			finish();
			break;
		}
	}

}
