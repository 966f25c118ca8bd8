/*
 * Bridges the camera's picture callback and PictureSaveAction: onPictureTaken hands the JPEG bytes
 * to a new save action, which reports back through call with a result type. On success, the saved
 * file is decoded at reduced size into the preview image and the finish layout replaces the
 * shutter button. Both failure types show a message and restart the preview on the camera
 * remembered from the callback.
 */
package cn.welravia.sqxxh.gridinfo.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;

import cn.welravia.common.base.ICallBack;
import cn.welravia.common.base.ICancelable;
import cn.welravia.common.utils.Alert;
import cn.welravia.common.utils.LogEx;
import cn.welravia.sqxxh.zz.R;

/**
 * 拍照完成后的处理动作<br>
 * Receives the JPEG data of Camera.takePicture, has a PictureSaveAction write it to the card and,
 * once it is written, shows the shot with the keep / view large / retake buttons in place of the
 * shutter button. When nothing could be saved, the preview starts again.
 */
public class PictureCallBackAction implements Camera.PictureCallback, ICallBack {

	private final PictureCaptureForm form;
	/**
	 * Set by each onPictureTaken; while it is null (before the first shot), restartPreview does
	 * nothing.
	 */
	private Camera camera;

	public PictureCallBackAction(PictureCaptureForm form) {
		this.form = form;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		this.camera = camera;
		PictureSaveAction ps = new PictureSaveAction(this);
		// Set before saving: the form's finish, retake and preview buttons use it.
		form.setPictureSaveAction(ps);
		ps.savePicture(form, data);
	}

	/**
	 * Actions started for this shot are cancelled with the form.
	 */
	@Override
	public void addCancelable(ICancelable cancelable) {
		form.addCancelable(cancelable);
	}

	@Override
	public void call(String sType, Object... params) {
		if (PictureSaveAction.CALLBACK_TYPE_SUCCESS.equals(sType)) {
			// params[0] is cast to String and used as the saved file's path.
			showCaptured((String) params[0]);
		} else if (PictureSaveAction.CALLBACK_TYPE_NO_EXTERNAL_STORE.equals(sType)) {
			Alert.showMessage(form, "没有找到存储卡，无法保存图片。");
			restartPreview();
		} else if (PictureSaveAction.CALLBACK_TYPE_FAIL.equals(sType)) {
			Alert.showMessage(form, "图片保存失败，请重新拍摄。");
			restartPreview();
		}
	}

	private void showCaptured(String fileName) {
		ImageView imgView = (ImageView) form.findViewById(R.id.imgCapPreview);
		Bitmap bitmap = decodeForScreen(fileName);
		if (bitmap != null) {
			imgView.setImageBitmap(bitmap);
			imgView.setVisibility(View.VISIBLE);
		}
		// The finish layout appears even when decoding returned null, so a saved picture can still
		// be kept or retaken without a preview.
		form.findViewById(R.id.layoutFinish).setVisibility(View.VISIBLE);
		form.findViewById(R.id.btnTakePic).setVisibility(View.GONE);
	}

	/**
	 * Decodes the saved picture scaled down to about the screen width.
	 */
	private Bitmap decodeForScreen(String fileName) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass fills only outWidth and outHeight and allocates no pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, opts);
			int screenWidth = form.getResources().getDisplayMetrics().widthPixels;
			int sample = 1;
			if (screenWidth > 0 && opts.outWidth > screenWidth) {
				// Integer division rounds down: a 3264-pixel-wide picture on a 1080-pixel screen
				// gives 3, and BitmapFactory may lower that further to a power of two, so the
				// preview is never narrower than the screen.
				sample = opts.outWidth / screenWidth;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
			return BitmapFactory.decodeFile(fileName, opts);
		} catch (OutOfMemoryError e) {
			LogEx.Msg("PictureCallBackAction:", "preview too large: " + fileName);
			return null;
		}
	}

	private void restartPreview() {
		if (camera != null) {
			try {
				camera.startPreview();
			} catch (RuntimeException e) {
				LogEx.MsgException(this, e);
			}
		}
	}
}
