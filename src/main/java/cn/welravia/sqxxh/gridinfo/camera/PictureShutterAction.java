/*
 * Shows a short "processing" toast on the given context when the camera fires its shutter during
 * the capture form's takePicture call.
 */
package cn.welravia.sqxxh.gridinfo.camera;

import android.content.Context;
import android.hardware.Camera;
import android.widget.Toast;

/**
 * 快门关闭动作类<br>
 * 
 *
 */
public  class PictureShutterAction implements Camera.ShutterCallback {
	private Context context;
	
	/**
	 * @param context
	 */
	public PictureShutterAction(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onShutter() {
		Toast.makeText(context, "处理中...", Toast.LENGTH_SHORT).show();
	}
	
}
