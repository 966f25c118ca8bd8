/*
 * Screen titled 新增重点场所 whose form is prepared by ZdcsBo; pressing addBtn submits through the same
 * object only when its checkForm passes.
 */
package cn.welravia.sqxxh.zz;

import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.ZdcsBo;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class InportantCrodAddActivity extends BaseActivity implements View.OnClickListener {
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
		// The business object fills the form itself through initZdcsAddView, after addBtn has been
		// bound.
		bo = new ZdcsBo(this);
		bo.initZdcsAddView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn: {
			if(bo.checkForm()){
				bo.add();
			}
		}
			break;

		default:
			break;
		}
	}

}
