/*
 * Builds a dialog with no title bar whose content is the dialog_tree layout, and clears the title
 * of the header view found in that layout.
 */
package cn.welravia.sqxxh.zz.gwlz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

/**
 * 网格转入，选择转入的网格员
 */

public class SelectGwPDialog extends Dialog {

	public SelectGwPDialog(Context context) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_tree);

		ExtHeaderView mHeaderView = ((ExtHeaderView) findViewById(R.id.header));

		mHeaderView.setTitle("");

	}

}
