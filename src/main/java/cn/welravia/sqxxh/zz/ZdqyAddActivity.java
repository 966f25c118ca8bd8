/*
 * Screen for adding a key unit. ZdqyBo sets up the form through initZdqyAdd, and the submit button
 * sends the form only after checkForm passes.
 */
package cn.welravia.sqxxh.zz;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.ZdqyBo;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

/**
 * @Description: 新增重点单位
 */
public class ZdqyAddActivity extends BaseActivity implements OnClickListener {

	private Button addBtn;

	private ZdqyBo zdqyBo;
	
	private ExtHeaderView header;

	@Override
	public int getContentView() {
		return R.layout.zdqy_add;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("新增重点单位");
		
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		zdqyBo = new ZdqyBo(this);
		zdqyBo.initZdqyAdd();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.addBtn) {
			if (zdqyBo.checkForm()) {
				// ZdqyUpdateActivity makes this same updateZdqy call with the existing unit's id;
				// here the id argument is an empty string.
				zdqyBo.updateZdqy("");
			}
		}
	}

}
