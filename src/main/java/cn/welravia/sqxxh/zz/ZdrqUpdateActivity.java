/*
 * Edit screen for a key group member. The "importId" extra names the record that ZdrqBo loads into
 * the shared adapter_zdrq_update form. Submit passes the same importId to onAdd once checkForm
 * passes.
 */
package cn.welravia.sqxxh.zz;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.ZdrqBo;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class ZdrqUpdateActivity extends BaseActivity implements OnClickListener {

	private Button addBtn;

	private ZdrqBo bo;// 业务逻辑类
	private ExtHeaderView header;

	private String importId;// 重点人群ID

	@Override
	public int getContentView() {
		return R.layout.adapter_zdrq_update;
	}

	@Override
	public void initComponent() {
		Bundle bundle = this.getIntent().getExtras();
		importId = bundle.getString("importId");

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("修改重点人群");

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		bo = new ZdrqBo(this);
		// Loads by importId with initDetailFled, while the add screen fills its form from a
		// PartyMan through initZdrq.
		bo.initDetailFled(importId);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.addBtn) {
			if (bo != null && bo.checkForm()) {
				bo.onAdd(importId);
			}
		}
	}

}
