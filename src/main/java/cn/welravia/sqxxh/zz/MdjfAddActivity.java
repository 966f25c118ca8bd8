/*
 * Form screen for a new dispute; MdjfBo fills the form through initAddMdjf and does the checking
 * and saving. Both buttons run checkForm first and then call saveOrUpdateMdjf with "-1" and "3",
 * differing only in the last argument: "0" for the add button and "1" for the submit button.
 */
package cn.welravia.sqxxh.zz;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.MdjfBo;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class MdjfAddActivity extends BaseActivity implements OnClickListener {

	private Button addBtn;
	private Button submitBtn;
	private MdjfBo bo;
	private ExtHeaderView header;

	@Override
	public int getContentView() {
		return R.layout.mdjf_add;
	}

	@Override
	public void initComponent() {
		this.header = (ExtHeaderView) findViewById(R.id.header);
		this.header.setTitle("新增矛盾纠纷");

		this.addBtn = (Button) findViewById(R.id.addBtn);
		this.addBtn.setOnClickListener(this);
		this.submitBtn = (Button) findViewById(R.id.submitBtn);
		this.submitBtn.setOnClickListener(this);

		// The BO gets this activity after the buttons are bound, and initAddMdjf prepares the form
		// before any click can reach onClick.
		this.bo = new MdjfBo(this);
		this.bo.initAddMdjf();
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.addBtn) {
			// Nothing is sent when checkForm returns false.
			if (this.bo.checkForm())
				this.bo.saveOrUpdateMdjf("-1", "3", "0");
		} else if (id == R.id.submitBtn) {
			if (this.bo.checkForm())
				this.bo.saveOrUpdateMdjf("-1", "3", "1");
		}
	}
}
