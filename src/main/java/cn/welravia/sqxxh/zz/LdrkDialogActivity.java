/*
 * Menu screen with two buttons, both handled in onClick. Add opens LdrkAddActivity and then closes
 * this menu, and cancel only closes it.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;

/**
 * 流动人口列表（LdrkActivity）的"更多"菜单：新增流动人口或取消。
 */
public class LdrkDialogActivity extends BaseActivity implements OnClickListener {

	private Button addBtn;// 新增
	private Button exitBtn;// 取消

	@Override
	public int getContentView() {
		return R.layout.ldrk_dialog;
	}

	@Override
	public void initComponent() {
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		exitBtn = (Button) findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.addBtn) {
			// The menu closes behind the add form, so saving there returns straight to the list.
			startActivity(new Intent(this, LdrkAddActivity.class));
			finish();
		} else if (id == R.id.exitBtn) {
			// Closes without setting a result.
			finish();
		}
	}

}
