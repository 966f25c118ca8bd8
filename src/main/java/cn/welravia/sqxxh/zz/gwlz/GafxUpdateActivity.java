/*
 * Edit screen for an existing document on the gafx layout. BaseGwlzDActivity loads doc first;
 * initComponentE then titles the header, wires addBtn and has GafxBo build the fields and fill
 * them from doc. Both buttons call addGafx with the loaded doc, addBtn with FLAG_ADD and the
 * header button with FLAG_SUBMIT.
 */
package cn.welravia.sqxxh.zz.gwlz;

import android.view.View;
import android.widget.Button;

import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.gwlz.bo.GafxBo;

public class GafxUpdateActivity extends BaseGwlzDActivity
		implements OnBtnClickListener, View.OnClickListener {
	
	private GafxBo gafxBo;
	private Button addBtn;

	@Override
	public void initComponentE() {
		ExtHeaderView header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("修改个案分析");
		header.registBtn2("提交", this);
		header.setBtn2Visible(View.VISIBLE);
		
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		
		gafxBo = new GafxBo(this);
		gafxBo.init();
		gafxBo.initFields(doc);
		
	}

	@Override
	public int getContentView() {
		return R.layout.gafx;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.addBtn) {
			gafxBo.addGafx(FLAG_ADD, selectPersonIds, selectGroupIds, doc);
		} else if (id == R.id.btn2) {
			gafxBo.addGafx(FLAG_SUBMIT, selectPersonIds, selectGroupIds, doc);
		}
	}

}
