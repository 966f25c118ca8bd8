/*
 * Points the shared paging state's view lookups at a dialog, so a list in a dialog pages the same
 * way as one on a screen.
 */
package cn.welravia.foundation.widget.pageView.bo;

import android.app.Dialog;
import android.view.View;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * Paging state of a list inside a dialog; the state itself is AbstractPageBo's.
 */
public abstract class BaseDialogPageBo<T extends BaseEntity> extends AbstractPageBo<T> {

	protected Dialog mDialog;

	public BaseDialogPageBo(Dialog dialog) {
		this.mDialog = dialog;
	}

	@Override
	public View findViewById(int id) {
		// Searches only the dialog's own views, not the activity behind it.
		return mDialog.findViewById(id);
	}
}
