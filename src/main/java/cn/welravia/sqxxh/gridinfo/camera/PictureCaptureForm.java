/*
 * Full-screen camera screen that opens the camera when its preview surface is created, applies
 * stored defaults for picture size, scene, colour effect and white balance, and releases the
 * camera on surface loss, pause, stop or destroy. The shutter button, the camera key and the D-pad
 * centre all lead to takePictureAction, which autofocuses and then captures with a shutter toast
 * and a JPEG callback. After capture, the save action given through setPictureSaveAction supplies
 * the file name for finishing, cancelling or viewing the picture. isNeedStartCamera decides
 * whether a recreated surface reopens the camera.
 */
package cn.welravia.sqxxh.gridinfo.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import cn.welravia.common.base.BaseActivity;
import cn.welravia.common.utils.Alert;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.common.utils.LogEx;
import cn.welravia.sqxxh.zz.R;

import java.io.File;

/**
 * 定义一个数码相机拍照的界面<br>
 * 
 */
public class PictureCaptureForm extends BaseActivity {
	/**
	 * Bundle key under which onCaptureFinish returns the saved picture's full path with RESULT_OK.
	 */
	public static final String KEY_PICUTRE_CAP_DIR = "key_picture_dirs";

	private SurfaceView view_camera;
	private ViewGroup viewGroupSet;
	private ImageView imgView;
	private Button btnDimension;
	private Button btnScene;
	private Button btnEffect;
	private Button btnBlance;
	private Button btnTakePic;
	private boolean isSetVisible=false; //是否相机参数设置界面可视
	/**
	 * Cleared in onActivityResult so that the surface recreated after returning from the image
	 * viewer does not reopen the camera; onCaptureCancel sets it again before restarting.
	 */
	private boolean isNeedStartCamera=true; //是否需要重新启动相机
	private Camera camera;
	private PictureSaveAction psa = null;
	private String sPictureFullName = null;
	private ViewGroup layoutFinish;
	@Override
	public void onCreate(Bundle data) {
		super.onCreate(data);
		isNeedStartCamera=true;
		view_camera = (SurfaceView) findViewById(R.id.view_camera);
		viewGroupSet=(ViewGroup) findViewById(R.id.layout_set);
		btnDimension=(Button) findViewById(R.id.btnDimension);
		btnScene=(Button) findViewById(R.id.btnScene);
		btnEffect=(Button) findViewById(R.id.btnEffect);
		btnBlance=(Button) findViewById(R.id.btnBlance);

		imgView=(ImageView) findViewById(R.id.imgCapPreview);
		layoutFinish=(ViewGroup) findViewById(R.id.layoutFinish);
		btnTakePic=(Button) findViewById(R.id.btnTakePic);
		viewGroupSet.setVisibility(View.INVISIBLE);
		view_camera.setZOrderOnTop(false);
		surfaceHolder = view_camera.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		// surfaceCreated opens and configures the camera, then surfaceChanged sizes and starts the
		// preview, so preview only begins once the surface has real dimensions.
		surfaceHolder.addCallback(new SurfaceHolder.Callback(){

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				stopCamera();
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				startCamera(holder);
				PictureCaptureForm.this.surfaceHolder = holder;
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
				LogEx.Msg("PicutreCaputreForm:", "surfaceChanged"+width + ":"+ height);
				if(camera!=null){
					Camera.Parameters params = camera.getParameters();
					params.setFocusMode("auto");
					params.setFlashMode("auto");
					// The supported preview size closest to the surface's width and height is used.
					Camera.Size previewSize = choosePreviewSize(params, width, height);
					params.setPreviewSize(previewSize.width, previewSize.height);
					camera.setParameters(params);
					// setPreviewDisplay was already called in startCamera, which the preview needs
					// before it can start.
					camera.startPreview();
				}
				
				
			}
			
		});
	}
	/**
	 * 显示相机设置对话框
	 */
	public void showCameraSet(){
		if(isSetVisible){
			viewGroupSet.setVisibility(View.INVISIBLE);
		}else{
			viewGroupSet.setVisibility(View.VISIBLE);
			
		}
		// The flag mirrors the panel's visibility, so each call flips between shown and hidden.
		isSetVisible=!isSetVisible;
	}
	/**
	 * 快门的响应动作
	 * 
	 * @param view
	 */
	public void onTakePictureAction(View view) {
		takePictureAction();
	}
	/**
	 * 定义拍照的动作<br>
	 * 1.先自动聚焦<br>  
	 * 2.然后打开快门，处理拍摄事件<br>  
	 */
	public void takePictureAction() {
		// A visible finish layout means a captured picture is awaiting confirmation, so no second
		// capture starts.
		if (layoutFinish.getVisibility() != View.VISIBLE) {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean succes, Camera camera) {
					// The picture is taken whether or not focusing succeeded; the raw-data
					// callback is null, so only the shutter and JPEG callbacks run.
					camera.takePicture(
							new PictureShutterAction(
									PictureCaptureForm.this),
							null, new PictureCallBackAction(
									PictureCaptureForm.this));
				}
			});
		}
	}
	/**
	 * 关闭程序，后退动作
	 * 
	 * @param view
	 */
	public void closeForm(View view) {
		closedActivity();
	}

	@Override
	public void onStop() {
		super.onStop();
		// stopCamera nulls the field after releasing it, so the repeated calls from onPause,
		// onStop, onDestroy and surfaceDestroyed are harmless.
		stopCamera();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopCamera();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Picks the size with the smallest summed width and height difference; for a 1280x720 surface,
	 * 1280x720 scores 0 and beats 1920x1080, which scores 1000. On a tie the earlier size is kept
	 * because the comparison is strict.
	 */
	private static Camera.Size choosePreviewSize(Camera.Parameters params, int width, int height) {
		Camera.Size best = null;
		for (Camera.Size s : params.getSupportedPreviewSizes()) {
			if (best == null || Math.abs(s.width - width) + Math.abs(s.height - height)
					< Math.abs(best.width - width) + Math.abs(best.height - height)) {
				best = s;
			}
		}
		return best;
	}
	/**
	 * Kept so onCaptureCancel can reopen the camera on the current surface; it is first set in
	 * onCreate and refreshed in surfaceCreated.
	 */
	private SurfaceHolder surfaceHolder;
	/**
	 * 开始启动照相机功能<br>
	 * 
	 * @param holder
	 */
	private void startCamera(SurfaceHolder holder) {
		if(isNeedStartCamera){
			// Releases any camera still held before opening another, since a second open of the
			// same device would fail.
			if (camera != null) {
				camera.release();
				camera = null;
			}
			try {
				imgView.setVisibility(View.GONE);
				layoutFinish.setVisibility(View.GONE);
				camera = Camera.open(); // need android.permission.CAMERA
				
				Camera.Parameters params = camera.getParameters();
				// 设置一个自己的有效尺寸
				params.setPictureFormat(ImageFormat.JPEG);
				try{
					// A missing or non-numeric stored value makes parseInt throw
					// NumberFormatException, leaving the camera's own picture size in place.
					int width=Integer.parseInt(AppContextUtil.getValue(this, "key_camera_default_width"));
					int height=Integer.parseInt(AppContextUtil.getValue(this, "key_camera_defalut_height"));
					params.setPictureSize(width, height);
				}catch(NumberFormatException  e){
					LogEx.Msg("PictureCaptureForm:","use default picture size!");
				}finally{
					//设置当前的图片尺寸
					Camera.Size current=params.getPictureSize();
					btnDimension.setText(current.width+"\n  "+current.height);
				}
				//设置当前场景
				String defaultScene=AppContextUtil.getValue(this,"key_camera_default_scene");
				// An empty stored value means no default, so the camera's own scene and the
				// button's current text are kept; the same rule holds for effect and white balance
				// below.
				if(!"".equals(defaultScene)){
					btnScene.setText(CameraParamDesc.getSceneDesc(defaultScene));
					params.setSceneMode(defaultScene);
				}
				//设置当前颜色效果
				String defaultEffect=AppContextUtil.getValue(this,"key_camera_default_color_effect");
				if(!"".equals(defaultEffect)){
					btnEffect.setText(CameraParamDesc.getEffectDesc(defaultEffect));
					params.setColorEffect(defaultEffect);
				}
				//设置当前白平衡
				String defaultBalance=AppContextUtil.getValue(this,"key_camera_default_white_blance");
				if(!"".equals(defaultBalance)){
					btnBlance.setText(CameraParamDesc.getBlanceDesc(defaultBalance));
					params.setWhiteBalance(defaultBalance);
				}
				// All changes above only touch the local parameters object until this call applies
				// them to the camera.
				camera.setParameters(params);
				camera.setPreviewDisplay(holder);
				// Tapping the live preview toggles the settings panel; onActivityResult removes
				// this listener.
				view_camera.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						showCameraSet();
					}
				});
			} catch (Exception e) {
				// Any failure while opening or configuring shows this message and closes the
				// screen once it is acknowledged, while the half-opened camera is released
				// straight away.
				Alert.showMessage(
						this,
						"启动相机失败，请重新启动您的手机后重试。",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								PictureCaptureForm.this.closedActivity();
							}
						});
				stopCamera();
		
			}
		}
	}
	public void stopCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	@Override
	public int getMainContentViewId() {
		// requestWindowFeature has to come before the window's content is set, so the no-title and
		// full-screen flags are applied here alongside returning the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return R.layout.camera_previewer;
	}

	@Override
	public Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	public boolean isNeedCustomTilte() {
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isProcessed=true;
		// Returns true for the camera and D-pad keys even when nothing is captured, so those keys
		// are always consumed.
		if (KeyEvent.KEYCODE_CAMERA == keyCode) { // 相机按键事件
			LogEx.Msg("keyDown:", event.getAction());
			LogEx.Msg("repeatCount:", event.getRepeatCount());
			LogEx.Msg("scanCode:", event.getScanCode());
			// Only the first auto-repeat of a held camera key (repeat count 1) captures; the
			// initial press with count 0 and later repeats do nothing.
			if ((event.getAction() == KeyEvent.ACTION_DOWN) & (event.getRepeatCount() == 1)) {
				if (camera != null) {
					takePictureAction();
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) { //屏幕点击事件
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (camera != null) {
					takePictureAction();
				}
			}
		}else{
			isProcessed=super.onKeyDown(keyCode, event);
		}
		return isProcessed;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopCamera();
	}
	
	@Override
	public void showHelpActivity() {
	}
	/**
	 * 显示图片大小的设置框
	 * @param view
	 */
	public void showDimemsionSetting(View view){
		CameraSettingDlg cmrSettingDlg=new CameraSettingDlg(this,camera,1,btnDimension);
		cmrSettingDlg.show();
	}
	/**
	 * 照相机的拍摄场景设置
	 * @param view
	 */
	public void showScenceSetting(View view){
		CameraSettingDlg cmrSettingDlg=new CameraSettingDlg(this,camera,2,(Button) view);
		cmrSettingDlg.show();
	}
	/**
	 * 照相机的拍摄特效设置
	 * @param view
	 */
	public void showEffectSetting(View view){
		CameraSettingDlg cmrSettingDlg=new CameraSettingDlg(this,camera,3,(Button) view);
		cmrSettingDlg.show();
	}
	/**
	 * 照相机的白平衡设置
	 * @param view
	 */
	public void showBlanceSetting(View view){
		CameraSettingDlg cmrSettingDlg=new CameraSettingDlg(this,camera,4,(Button) view);
		cmrSettingDlg.show();
	}
	
	/**
	 * 拍摄成功以后的图片保存动作
	 * @param ps
	 */
	protected void setPictureSaveAction(PictureSaveAction ps){
		psa=ps;
	}
	
	public void onCaptureFinish(View view){
		// Needs setPictureSaveAction to have been called, since the path comes from the save
		// action.
		sPictureFullName=psa.getPictureFullName();
		Intent intent=new Intent();
		Bundle data=new Bundle();
		data.putString(KEY_PICUTRE_CAP_DIR, sPictureFullName);
		intent.putExtras(data);
		setResult(RESULT_OK,intent);
		closedActivity();
	}
	public void onCaptureCancel(View view){
		// Deletes the rejected file, restores the capture controls and reopens the camera if it
		// was released while the finished picture was shown.
		isNeedStartCamera=true;
		psa.deletePicture();
		imgView.setVisibility(View.GONE);
		layoutFinish.setVisibility(View.GONE);
		btnTakePic.setVisibility(View.VISIBLE);
		if(camera==null){
			startCamera(surfaceHolder);
		}
		if(camera!=null){
			camera.startPreview();
		}
	}
	public void onCapturePreviewLarge(View view){
		sPictureFullName=psa.getPictureFullName();
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW); 
		Uri uri=Uri.fromFile(new File(sPictureFullName));
		String type="image/*";
		intent.setDataAndType(uri,type);  
		// Opens the saved file in an external image viewer; on return, onActivityResult keeps the
		// camera closed so the result screen stays as it was.
		startActivityForResult(intent, 100);
	}
	
	/**
	 * 当调用Intent以后返回的数据<br>
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isNeedStartCamera=false;	
		view_camera.setOnClickListener(null);
		viewGroupSet.setVisibility(View.INVISIBLE);
	}
	
}
