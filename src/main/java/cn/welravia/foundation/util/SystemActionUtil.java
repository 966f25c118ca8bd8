/*
 * Activity that launches the system crop action, either as a plain start or for a result under the
 * request code ACTION_CAMERA_CROP_RESULTCODE.
 */
package cn.welravia.foundation.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 
 * <p>
 * Description: 调用系统应用类
 * </p>
 */
public class SystemActionUtil extends Activity {

    private Intent intent;

    public String ACTION_CAMERA_CROP = "com.android.camera.action.CROP";// 请求系统的裁剪功能;
    public int ACTION_CAMERA_CROP_RESULTCODE = 1001;

    /**
     * Starts the system crop action.
     * 
     * @param isForResult
     *            true: using the startActivityForResult
     */
    public void toAction_CAMERA_CROP(boolean isForResult) {
        // The intent carries only the action, with no data URI or extras. A new intent replaces
        // the field on each call.
        intent = new Intent(ACTION_CAMERA_CROP);
        if (!isForResult) {
            this.startActivity(intent);
        } else {
            this.startActivityForResult(intent, ACTION_CAMERA_CROP_RESULTCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
