/*
 * Callback interface that hands the clicked View to its implementer.
 */
package cn.welravia.sqxxh.bo.listener;

import android.view.View;

public interface OnBtnClickListener {

	public void onClick(View view);
}
