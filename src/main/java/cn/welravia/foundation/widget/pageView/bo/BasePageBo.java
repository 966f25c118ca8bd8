/*
 * Points the shared paging state's view lookups at an activity, so a list screen finds its views
 * through the activity's window.
 */
package cn.welravia.foundation.widget.pageView.bo;

import android.app.Activity;
import android.view.View;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * Paging state of a list screen; the state itself is AbstractPageBo's.
 */
public abstract class BasePageBo<T extends BaseEntity> extends AbstractPageBo<T> {

	protected Activity mActivity;

	public BasePageBo(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public View findViewById(int id) {
		// Searches the activity's whole window; an id that is not there gives null.
		return mActivity.findViewById(id);
	}
}
