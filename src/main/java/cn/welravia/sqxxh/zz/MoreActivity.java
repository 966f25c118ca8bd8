/*
 * Wires two rows of the more layout to actions. Tapping layout_2 runs a version check through
 * MoreBo. Tapping layout_3 opens FfcsAboutActivity.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.MoreBo;

/**
 * 
 * 描述：更多界面
 * 
 */
public class MoreActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout layout1;
	private RelativeLayout layout2;
	private RelativeLayout layout3;

	@Override
	public void onClick(View v) {
		
		int id = v.getId();

		if (id == R.id.layout_2) {
			// A new MoreBo is built on every tap, so no state carries over between checks.
			MoreBo info = new MoreBo(this);
			info.versionCheck1();
		} else if (id == R.id.layout_3) {
			Intent intent = new Intent(this, FfcsAboutActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public int getContentView() {
		return R.layout.more;
	}

	@Override
	public void initComponent() {
		// Only layout_2 and layout_3 get listeners; the other rows in the layout do nothing when
		// tapped.
		layout2 = (RelativeLayout) this.findViewById(R.id.layout_2);
		layout2.setOnClickListener(this);
		layout3 = (RelativeLayout) this.findViewById(R.id.layout_3);
		layout3.setOnClickListener(this);
	}

}
