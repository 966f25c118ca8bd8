/*
 * Base for helper classes that keep an activity and look up views in its current layout.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.view.View;

public abstract class BaseBo {

	protected Activity mActivity;

	public BaseBo(Activity activity) {
		this.mActivity = activity;
	}

	protected View findViewById(int id) {
		return mActivity.findViewById(id);
	}

}
