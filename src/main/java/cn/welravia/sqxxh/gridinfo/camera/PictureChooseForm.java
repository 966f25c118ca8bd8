/*
 * Supplies this app's resource class to the shared file chooser activity, with no custom title and
 * an empty help action.
 */
package cn.welravia.sqxxh.gridinfo.camera;

import cn.welravia.common.base.FileChooserActivity;
import cn.welravia.sqxxh.zz.R;

/**
 * 选择图片对话框<br>
 *
 */
public class PictureChooseForm extends FileChooserActivity {

	@Override
	public Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	public boolean isNeedCustomTilte() {
		return false;
	}

	@Override
	public void showHelpActivity() {
	}
	
}
