/*
 * Builds the shared detail screen once doc has loaded: it titles the header with the document type
 * name, adds a second header button, pre-fills the reply field and creates a GwlzTyBo. The header
 * button opens GwlzOperaActivity with doc in the "entity" extra, and addBtn resubmits the reply
 * text with doc and the person and group ids chosen in BaseGwlzEActivity.
 */
package cn.welravia.sqxxh.zz.gwlz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.widget.InputField;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.GwlzOperaActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.gwlz.bo.GwlzTyBo;

public abstract class BaseGwlzDetailActivity extends BaseGwlzDActivity
		implements OnBtnClickListener, View.OnClickListener {

	private GwlzTyBo tyBo;
	private InputField replayContent;

	/**
	 * Subclasses that override this must call super, because it creates tyBo and replayContent,
	 * which onClick uses.
	 */
	@Override
	public void initComponentE() {
		ExtHeaderView header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle(doc.getFlowIns().getDocTypeName());

		header.registBtn2("更多", this);
		header.setBtn2Visible(View.VISIBLE);
		
		Button addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		
		replayContent = (InputField) findViewById(R.id.replayContent);
		replayContent.setValue("已阅！");
		
		tyBo = new GwlzTyBo(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn2) {
			Intent itent = new Intent();
			Bundle bundle = new Bundle();
			// putSerializable needs Document to be Serializable; the opened screen reads it back
			// under the key "entity".
			bundle.putSerializable("entity", doc);
			itent.putExtras(bundle);
			itent.setClass(BaseGwlzDetailActivity.this, GwlzOperaActivity.class);
			startActivity(itent);
		} else if (id == R.id.addBtn) {
			tyBo.reSubmit(replayContent.getValue(), doc, selectPersonIds, selectGroupIds);
		}
	}

}
