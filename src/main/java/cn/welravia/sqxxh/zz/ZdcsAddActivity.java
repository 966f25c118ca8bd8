/*
 * Shows the "新增重点场所" form in the zdcs_update layout and has ZdcsBo set up the add view. On addBtn
 * it saves through bo.add, but only after bo.checkForm passes.
 */
package cn.welravia.sqxxh.zz;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.ZdcsBo;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class ZdcsAddActivity extends BaseActivity implements OnClickListener {

	private ExtHeaderView header;

	private Button addBtn;

	private ZdcsBo bo;

	@Override
	public int getContentView() {
		return R.layout.zdcs_update;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("新增重点场所");

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		bo = new ZdcsBo(this);

		// Runs after the header and addBtn are bound and bo exists, so the bo can work on the
		// inflated layout.
		bo.initZdcsAddView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn:
			if (bo.checkForm()) {
				bo.add();
			}
			break;
		}

	}

}
