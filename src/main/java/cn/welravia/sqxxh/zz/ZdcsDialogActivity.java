/*
 * Confirmation dialog for a key place (重点场所). The delete button returns the launching intent with
 * result code 2 and closes; the cancel button only closes.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;

/** 
* @Description:  重点场所对话框
*/
public class ZdcsDialogActivity extends BaseActivity implements
		OnClickListener {

	private Button delBtn;// 删除
	private Button exitBtn;// 取消

	private Intent intent;

	@Override
	public int getContentView() {
		return R.layout.zdcs_dialog;
	}

	@Override
	public void initComponent() {
		delBtn = (Button) findViewById(R.id.delBtn);
		delBtn.setOnClickListener(this);
		exitBtn = (Button) findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);

		intent = getIntent();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.delBtn) {
			// This hands back the same intent the dialog was started with, so the caller gets its
			// own extras back along with code 2. The cancel path sets no result, so the caller
			// sees the default RESULT_CANCELED.
			setResult(2, intent);
			finish();
		} else if (id == R.id.exitBtn) {
			finish();
		}
	}

}
