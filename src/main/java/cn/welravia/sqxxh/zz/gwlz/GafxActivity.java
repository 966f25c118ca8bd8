/*
 * Screen for a new record on the gafx layout: it titles the header, adds a second header button
 * and has GafxBo prepare the fields. addBtn saves with FLAG_ADD and the header button with
 * FLAG_SUBMIT; both pass the chosen person and group ids and null as the document, where
 * GafxUpdateActivity passes its loaded document.
 */
package cn.welravia.sqxxh.zz.gwlz;

import android.view.View;
import android.widget.Button;

import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.gwlz.bo.GafxBo;

public class GafxActivity extends BaseGwlzEActivity
		implements OnBtnClickListener, View.OnClickListener {
	
	private GafxBo gafxBo;
	private Button addBtn;

	@Override
	public int getContentView() {
		return R.layout.gafx;
	}

	@Override
	public void initComponent_() {
		ExtHeaderView header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("例行报告");

		header.registBtn2("提交", this);
		header.setBtn2Visible(View.VISIBLE);
		
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		
		gafxBo = new GafxBo(this);
		gafxBo.init();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.addBtn) {
			gafxBo.addGafx(FLAG_ADD, selectPersonIds, selectGroupIds, null);
		} else if (id == R.id.btn2) {
			gafxBo.addGafx(FLAG_SUBMIT, selectPersonIds, selectGroupIds, null);
		}
	}

}
