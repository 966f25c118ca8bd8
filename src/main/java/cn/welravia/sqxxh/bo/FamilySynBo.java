/*
 * Sets up the search block's two spinners with the same two labels, 是 and 否, mapped to the values
 * "1" and "0".
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;

import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.sqxxh.zz.R;

public class FamilySynBo extends BaseBo {

	public FamilySynBo(Activity activity) {
		super(activity);
	}

	public void initSearchBlock() {
		// The layout must already be set, because the spinner is looked up among the activity's
		// views.
		ExtSpinner zeroEmployedView = (ExtSpinner) findViewById(R.id.zeroEmployed);
		zeroEmployedView.setKeyValues(new String[] { "是", "否" },
				new String[] { "1", "0" });
		
		ExtSpinner lowIncomeView = (ExtSpinner) findViewById(R.id.lowIncome);
		lowIncomeView.setKeyValues(new String[] { "是", "否" }, new String[] {
				"1", "0" });
	}
}
