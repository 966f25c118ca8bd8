/*
 * Screen for adding a key group member. The PartyMan under "entity" is handed to ZdrqBo through
 * initZdrq, and submit calls onAdd only when checkForm passes.
 */
package cn.welravia.sqxxh.zz;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.ZdrqBo;
import cn.welravia.sqxxh.resp.PartyMan;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

/** 
* @Description:  重点人群增加
*/
public class ZdrqAddActivity extends BaseActivity implements OnClickListener {
	
	private Button addBtn;
	private ExtHeaderView header;

	private ZdrqBo bo;// 业务逻辑类

	private PartyMan entity;// 基本信息实体类

	@Override
	public int getContentView() {
		// Shares the adapter_zdrq_update layout with ZdrqUpdateActivity. Both submit through
		// ZdrqBo.onAdd: this screen passes null, and the update screen passes the record's
		// importId.
		return R.layout.adapter_zdrq_update;
	}

	@Override
	public void initComponent() {
		
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("新增重点人群");
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		entity = (PartyMan) this.getIntent().getExtras()
				.getSerializable("entity");
		bo = new ZdrqBo(this);
		bo.initZdrq(entity);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.addBtn) {
			if (bo != null && bo.checkForm()) {
				bo.onAdd(null);
			}
		}
	}

}
