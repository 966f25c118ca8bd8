/*
 * A two-button menu in which add starts MdjftjAddActivity and closes the menu, and cancel only
 * closes it. This activity listens to both buttons and tells them apart by view id in onClick.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;

/**
 * 漳州矛盾纠纷调解列表（MdjftjActivity）的"更多"菜单：新增调解记录或取消。
 */
public class MdjftjDialogActivity extends BaseActivity implements
		OnClickListener {

	private Button addBtn;// 新增
	private Button exitBtn;// 取消

	@Override
	public int getContentView() {
		return R.layout.mdjftj_dialog;
	}

	@Override
	public void initComponent() {
		// Both ids come from the mdjftj_dialog layout, which PtMdjftjDialogActivity also uses.
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		exitBtn = (Button) findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.addBtn) {
			// The menu closes behind the add form. After a save the bo flags the list for refresh
			// and reopens MdjftjActivity, so nothing is returned to the caller here.
			Intent intent = new Intent(this, MdjftjAddActivity.class);
			startActivity(intent);
			finish();
		} else if (id == R.id.exitBtn) {
			finish();
		}
	}

}
