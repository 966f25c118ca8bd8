/*
 * Displays the mdjf_process2 layout; initComponent binds nothing and sets no listeners.
 */
package cn.welravia.sqxxh.zz;

import cn.welravia.foundation.activity.BaseActivity;

public class MdjfProcess2Activity extends BaseActivity {

	@Override
	public int getContentView() {
		return R.layout.mdjf_process2;
	}

	@Override
	public void initComponent() {
	}
}
