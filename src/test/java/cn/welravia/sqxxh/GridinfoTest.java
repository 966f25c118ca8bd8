/*
 * Robolectric tests that drive the gridinfo video list and the in-app camera through their real
 * views, while a stub server records uploads. Each screen's outgoing intent is caught with
 * getNextStartedActivity and answered by hand with receiveResult, standing in for the camera app
 * or the file chooser. Files are written to the shadowed external storage, and every test starts
 * with the card mounted. The helpers at the end fire the preview surface callbacks, write dummy
 * video files and poll for a message box with given text.
 */
package cn.welravia.sqxxh;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.gridinfo.VideoListActivity;
import cn.welravia.sqxxh.gridinfo.camera.PictureCaptureForm;
import cn.welravia.sqxxh.gridinfo.camera.PictureChooseForm;
import cn.welravia.sqxxh.host.MediaStoreApp;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Json;
import stubserver.StubServer;

/** Gridinfo video upload and the in-app camera. */
public class GridinfoTest extends AppTestSupport {

	/**
	 * Runs before every test, so each test starts with a mounted card;
	 * withoutACardTheShotIsNotKept switches it to removed partway through.
	 */
	@Before
	public void cardInserted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void recordAndPickVideosThenUpload() throws IOException {
		VideoListActivity videos = openFromMenu(VideoListActivity.class);
		videos.findViewById(R.id.btn_photo).performClick();
		// The click only starts an intent, and Robolectric records it instead of launching a
		// camera, so the test sends back the result itself.
		Intent capture = shadowOf(videos).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
		File dir = new File(Environment.getExternalStorageDirectory(), "gridinfo");
		File recorded = video(dir, "rec100.mp4", 3000);
		// The result carries the Uri that MediaStoreApp.add gives for the written file, the same
		// shape as a camera app's reply, so the screen must resolve it back to a file.
		shadowOf(videos).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(MediaStoreApp.add(recorded)));
		assertEquals(1, list(videos).getAdapter().getCount());

		// Both files share the recorded video's folder, so the chooser's listing shows whether it
		// keeps the .3gp and drops the .txt.
		video(dir, "old100.3gp", 10);
		video(dir, "notes100.txt", 10);
		videos.findViewById(R.id.btn_add).performClick();
		Intent choose = nextStarted(videos, PictureChooseForm.class);
		// Built from the started intent so the chooser gets whatever extras the list screen put on
		// it.
		PictureChooseForm chooser = Robolectric.buildActivity(PictureChooseForm.class, choose).setup().get();
		ListView files = (ListView) chooser.findViewById(R.id.listViewExplorer);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < files.getAdapter().getCount(); i++) {
			shown.add(((File) files.getAdapter().getItem(i)).getName());
		}
		// The message is the list of shown names, so a failure prints what the chooser actually
		// listed.
		assertTrue(shown.toString(), shown.contains("old100.3gp") && !shown.contains("notes100.txt"));
		int old = shown.indexOf("old100.3gp");
		// performItemClick needs a row view; getView with a null convertView builds a fresh one,
		// and the position doubles as the id.
		files.performItemClick(files.getAdapter().getView(old, null, files), old, old);
		chooser.findViewById(R.id.btnSelOk).performClick();
		// Passes the chooser's own result code and intent back to the list screen, as the platform
		// would when the chooser finishes.
		shadowOf(videos).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertEquals(2, list(videos).getAdapter().getCount());

		videos.findViewById(R.id.btn_submit).performClick();
		AlertDialog done = waitForMessage(videos, "视频上传成功！成功上传2个视频。");
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work queued by the dialog button run before the finish and result are checked.
		idle();
		assertTrue(videos.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(videos).getResultCode());
		ArrayList<String> paths = shadowOf(videos).getResultIntent().getStringArrayListExtra("filePathList");
		assertEquals(2, paths.size());
		List<String> names = new ArrayList<>();
		// The store can hold uploads from other runs, so only records whose filePath is in the
		// returned list count; a duplicate upload of one path would push the count past 2.
		for (JsonObject upload : StubServer.shared().store().records("gridinfoUpload")) {
			if (paths.contains(Json.str(upload, "filePath"))) {
				names.add(Json.str(upload, "fileName"));
			}
		}
		assertEquals(2, names.size());
		assertTrue(names.toString(), names.contains("rec100.mp4") && names.contains("old100.3gp"));
	}

	@Test
	public void removeTakesAVideoOutOfTheUploadList() throws IOException {
		VideoListActivity videos = openFromMenu(VideoListActivity.class);
		videos.findViewById(R.id.btn_photo).performClick();
		File recorded = video(new File(Environment.getExternalStorageDirectory(), "gridinfo"), "rm100.mp4", 100);
		shadowOf(videos).receiveResult(shadowOf(videos).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(MediaStoreApp.add(recorded)));
		ListView list = list(videos);
		// Clicking the remove button on a freshly built row view must change the adapter's data,
		// which is why the count drops to 0.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnRemovePic).performClick();
		assertEquals(0, list.getAdapter().getCount());
		videos.findViewById(R.id.btn_submit).performClick();
		waitForMessage(videos, "请先添加视频，或者进行拍摄。");
	}

	@Test
	public void takePhotoWithSettingsAndKeepIt() {
		PictureCaptureForm form = openFromMenu(PictureCaptureForm.class);
		Camera camera = surfaceReady(form);
		// Tapping the preview shows the settings panel that holds the size button.
		form.findViewById(R.id.view_camera).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.layout_set).getVisibility());

		form.findViewById(R.id.btnDimension).performClick();
		Dialog sizes = ShadowDialog.getLatestDialog();
		GridView options = (GridView) sizes.findViewById(R.id.gvCameraSetting);
		assertEquals(3, options.getAdapter().getCount());
		// Index 2 of the three sizes is 800*600; the button then shows width and height on two
		// lines, the camera gets that picture size, and the width is stored under
		// key_camera_default_width.
		int big = 2;
		assertEquals("800*600", options.getAdapter().getItem(big));
		options.performItemClick(options.getAdapter().getView(big, null, options), big, big);
		assertFalse(sizes.isShowing());
		assertEquals("800\n  600", ((Button) form.findViewById(R.id.btnDimension)).getText().toString());
		assertEquals(800, camera.getParameters().getPictureSize().width);
		assertEquals("800", AppContextUtil.getValue(form, "key_camera_default_width"));

		form.findViewById(R.id.btnTakePic).performClick();
		// The shot goes ahead only once the autofocus callback arrives; here the test delivers a
		// successful focus itself.
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		assertEquals("处理中...", ShadowToast.getTextOfLatestToast());
		// The shot is saved after the click returns, so the test polls until the finish panel
		// appears instead of checking at once.
		waitFor("the saved shot", () -> form.findViewById(R.id.layoutFinish).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, form.findViewById(R.id.btnTakePic).getVisibility());

		form.findViewById(R.id.btnCapOk).performClick();
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		String picture = shadowOf(form).getResultIntent().getStringExtra(PictureCaptureForm.KEY_PICUTRE_CAP_DIR);
		assertTrue(picture, new File(picture).isFile() && picture.endsWith(".JPG"));
	}

	@Test
	public void failedUploadsStayListedAndGoBackUnsent() throws IOException {
		VideoListActivity videos = openFromMenu(VideoListActivity.class);
		videos.findViewById(R.id.btn_submit).performClick();
		waitForMessage(videos, "请先添加视频，或者进行拍摄。");

		File dir = new File(Environment.getExternalStorageDirectory(), "refused");
		File good = video(dir, "good.mp4", 2000);
		File empty = video(dir, "empty.mp4", 0);
		// Points the chooser at this folder through the stored last-folder value, so its list
		// holds just these two files and selecting every row gives the count of 2.
		AppContextUtil.setValue(videos, "key_last_video_dir", dir.getAbsolutePath());
		videos.findViewById(R.id.btn_add).performClick();
		Intent choose = nextStarted(videos, PictureChooseForm.class);
		PictureChooseForm chooser = Robolectric.buildActivity(PictureChooseForm.class, choose).setup().get();
		ListView files = (ListView) chooser.findViewById(R.id.listViewExplorer);
		for (int i = 0; i < files.getAdapter().getCount(); i++) {
			files.performItemClick(files.getAdapter().getView(i, null, files), i, i);
		}
		chooser.findViewById(R.id.btnSelOk).performClick();
		shadowOf(videos).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertEquals(2, list(videos).getAdapter().getCount());

		videos.findViewById(R.id.btn_submit).performClick();
		// The 0-byte file fails while the good one uploads, so only the failed one stays listed
		// and a second submit reports a total failure.
		waitForMessage(videos, "本次已成功上传1个,部分视频上传失败，请查看列表。");
		assertEquals(1, list(videos).getAdapter().getCount());
		videos.findViewById(R.id.btn_submit).performClick();
		waitForMessage(videos, "对不起，视频上传失败了。");

		// Leaving with Back returns RESULT_CANCELED with the unsent paths, and the uploaded file
		// stays on disk.
		videos.onBackPressed();
		assertTrue(videos.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(videos).getResultCode());
		assertEquals(asList(empty.getAbsolutePath()), shadowOf(videos).getResultIntent()
				.getStringArrayListExtra(VideoListActivity.KEY_PICTURES_SELECTED));
		assertTrue(good.exists());
	}

	@Test
	public void retakeDeletesTheShotAndChosenSettingsOpenTheNextCamera() {
		PictureCaptureForm form = openFromMenu(PictureCaptureForm.class);
		Camera camera = surfaceReady(form);
		form.findViewById(R.id.btnScene).performClick();
		assertEquals("相机不支持该设置", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.btnDimension).performClick();
		GridView options = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvCameraSetting);
		// Index 1 is the middle size; the new form below opens at height 480, which shows that
		// this choice is stored and read by the next camera screen.
		options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);

		form.findViewById(R.id.btnTakePic).performClick();
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		waitFor("the saved shot", () -> form.findViewById(R.id.layoutFinish).getVisibility() == View.VISIBLE);
		// The saved file's path is only reachable through the private field psa, read by
		// reflection.
		File shot = new File((String) ReflectionHelpers.callInstanceMethod(
				ReflectionHelpers.getField(form, "psa"), "getPictureFullName"));
		assertTrue(shot.isFile());
		// Cancel deletes the saved file, brings the shutter back and restarts the preview.
		form.findViewById(R.id.btnCapCancel).performClick();
		assertFalse(shot.exists());
		assertEquals(View.VISIBLE, form.findViewById(R.id.btnTakePic).getVisibility());
		assertTrue(shadowOf(camera).isPreviewing());

		PictureCaptureForm next = Robolectric.buildActivity(PictureCaptureForm.class).setup().get();
		Camera reopened = surfaceReady(next);
		assertEquals(480, reopened.getParameters().getPictureSize().height);
		assertEquals("640\n  480", ((Button) next.findViewById(R.id.btnDimension)).getText().toString());
	}

	@Test
	public void withoutACardTheShotIsNotKept() {
		PictureCaptureForm form = openFromMenu(PictureCaptureForm.class);
		Camera camera = surfaceReady(form);
		// The card is removed after the preview is running but before the shot, so the save step
		// itself must notice there is no card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		form.findViewById(R.id.btnTakePic).performClick();
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		waitForMessage(form, "没有找到存储卡，无法保存图片。");
		assertEquals(View.GONE, form.findViewById(R.id.layoutFinish).getVisibility());
		assertTrue(shadowOf(camera).isPreviewing());
	}

	// ---- helpers ----

	/** The device creates the preview surface; returns the camera the screen opened on it. */
	private static Camera surfaceReady(PictureCaptureForm form) {
		// Fires surfaceCreated and then surfaceChanged at 640x480 on every registered callback,
		// the order a device would use, so the screen opens its camera and starts the preview.
		SurfaceView preview = (SurfaceView) form.findViewById(R.id.view_camera);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Loops over a copy, so a callback that registers or removes callbacks during the call
		// cannot break the iteration.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.OPAQUE, 640, 480);
		}
		// The camera is a private field of the form, read by reflection; the assertion makes the
		// helper fail early if the preview never started.
		Camera camera = ReflectionHelpers.getField(form, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		return camera;
	}

	private static ListView list(VideoListActivity videos) {
		return (ListView) videos.findViewById(R.id.list_picture);
	}

	private static File video(File dir, String name, int size) throws IOException {
		// Creates the folder if needed and writes size zero bytes, overwriting any earlier file; a
		// size of 0 gives an empty file, which the upload test relies on to make one upload fail.
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		return file;
	}

	/** Waits for the message box with that text. */
	private static AlertDialog waitForMessage(Activity screen, String message) {
		// String.valueOf turns a missing message into "null", so a box without a message never
		// matches.
		waitFor("the message " + message, () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
		});
		// Fetches the latest dialog again after the wait, which is the box the condition matched.
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
