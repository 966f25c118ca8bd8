/*
 * Builds a grid dialog of the values the open camera supports for one setting and applies the
 * value the user taps. The constructor reads the camera's parameters once, into parallel lists of
 * raw values and display labels plus the value in effect. The adapter draws those lists, and the
 * click listener passes the tapped position's value and label to apply. apply writes the camera,
 * the caller's button and the stored default. Opening goes through the overridden show, so an
 * empty list gives a toast instead of an empty grid.
 */
package cn.welravia.sqxxh.gridinfo.camera;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.common.utils.LogEx;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机参数设置对话框<br>
 * Lists what the camera supports for one setting: 1 picture size, 2 scene, 3 colour effect,
 * 4 white balance. A choice is applied to the camera at once, written on the button and kept as
 * the default PictureCaptureForm applies the next time it opens the camera.
 */
public class CameraSettingDlg extends Dialog {

	/**
	 * These constants are passed as settingType; each one selects the title, the icon, the
	 * supported list and the Parameters setter that is used.
	 */
	public static final int SETTING_DIMENSION = 1;
	public static final int SETTING_SCENE = 2;
	public static final int SETTING_EFFECT = 3;
	public static final int SETTING_BLANCE = 4;

	private final Context context;
	private final Camera camera;
	private final int settingType;
	private final Button button;

	/** Values as Camera.Parameters takes them; a picture size is "width*height". */
	private final List<String> values = new ArrayList<String>();
	/**
	 * Display text for values, index for index; loadOptions fills both lists together and nothing
	 * changes them later, so one click position is valid in both.
	 */
	private final List<String> labels = new ArrayList<String>();
	/**
	 * The raw value in effect, which the adapter compares with each value to highlight one cell;
	 * null when the camera reports none or no parameters could be read.
	 */
	private String current;
	private int icon;

	/**
	 * @param context
	 *            当前上下文
	 * @param camera
	 *            已打开的相机，为null时没有可选项
	 * @param settingType
	 *            1 图片尺寸，2 场景，3 颜色效果，4 白平衡
	 * @param button
	 *            显示当前设置的按钮
	 */
	public CameraSettingDlg(Context context, Camera camera, int settingType, Button button) {
		super(context);
		this.context = context;
		this.camera = camera;
		this.settingType = settingType;
		this.button = button;
		// Options load before the layout and adapter are set, so the grid's first getCount already
		// sees the full lists.
		loadOptions();

		setContentView(R.layout.camera_setting_dialog);
		GridView grid = (GridView) findViewById(R.id.gvCameraSetting);
		grid.setAdapter(new SettingAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The same position indexes both lists because the adapter shows them in the same
				// order; dismiss runs even after a failed apply has shown its toast.
				apply(values.get(position), labels.get(position));
				dismiss();
			}
		});
	}

	/**
	 * Only shows when the camera offers a choice for this setting; otherwise says so.
	 */
	@Override
	public void show() {
		// Empty when the camera is null, its parameters could not be read, it reports no supported
		// list for this setting, or settingType matches no case.
		if (values.isEmpty()) {
			Toast.makeText(context, "相机不支持该设置", Toast.LENGTH_SHORT).show();
			return;
		}
		super.show();
	}

	private void loadOptions() {
		Camera.Parameters params;
		try {
			// getParameters can throw a RuntimeException; that case is logged and treated like
			// having no camera, so the dialog offers nothing.
			params = camera == null ? null : camera.getParameters();
		} catch (RuntimeException e) {
			LogEx.MsgException(this, e);
			params = null;
		}
		switch (settingType) {
		case SETTING_DIMENSION:
			setTitle("图片尺寸");
			icon = R.drawable.icon_dimension;
			if (params != null && params.getSupportedPictureSizes() != null) {
				Camera.Size size = params.getPictureSize();
				current = size == null ? null : size.width + "*" + size.height;
				for (Camera.Size s : params.getSupportedPictureSizes()) {
					// Values use "*" so apply can split them, and labels use "×" for display; for
					// example, a 1920 by 1080 size is stored as "1920*1080" and shown as
					// "1920×1080".
					values.add(s.width + "*" + s.height);
					labels.add(s.width + "×" + s.height);
				}
			}
			break;
		case SETTING_SCENE:
			setTitle("拍摄场景");
			icon = R.drawable.icon_scene;
			if (params != null && params.getSupportedSceneModes() != null) {
				current = params.getSceneMode();
				for (String v : params.getSupportedSceneModes()) {
					values.add(v);
					labels.add(CameraParamDesc.getSceneDesc(v));
				}
			}
			break;
		case SETTING_EFFECT:
			setTitle("颜色效果");
			icon = R.drawable.icon_effect;
			if (params != null && params.getSupportedColorEffects() != null) {
				current = params.getColorEffect();
				for (String v : params.getSupportedColorEffects()) {
					values.add(v);
					labels.add(CameraParamDesc.getEffectDesc(v));
				}
			}
			break;
		case SETTING_BLANCE:
			setTitle("白平衡");
			icon = R.drawable.icon_balance;
			if (params != null && params.getSupportedWhiteBalance() != null) {
				current = params.getWhiteBalance();
				for (String v : params.getSupportedWhiteBalance()) {
					values.add(v);
					labels.add(CameraParamDesc.getBlanceDesc(v));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the value on the camera, then on the button and in the stored defaults; a value the
	 * camera refuses changes nothing.
	 */
	private void apply(String value, String label) {
		try {
			// Parameters are fetched again rather than kept from loadOptions. A tap needs a
			// non-empty list, and the list is only filled when the camera was non-null.
			Camera.Parameters params = camera.getParameters();
			switch (settingType) {
			case SETTING_DIMENSION:
				// The regex escapes "*", which split would otherwise read as a quantifier;
				// "1920*1080" splits into "1920" and "1080".
				String[] wh = value.split("\\*");
				int width = Integer.parseInt(wh[0]);
				int height = Integer.parseInt(wh[1]);
				params.setPictureSize(width, height);
				// setParameters runs before the button and the stored defaults change, so a size
				// the camera refuses throws here and leaves both untouched.
				camera.setParameters(params);
				// Same format PictureCaptureForm uses when it opens the camera.
				button.setText(width + "\n  " + height);
				AppContextUtil.setValue(context, "key_camera_default_width", wh[0]);
				AppContextUtil.setValue(context, "key_camera_defalut_height", wh[1]);
				break;
			case SETTING_SCENE:
				params.setSceneMode(value);
				camera.setParameters(params);
				button.setText(label);
				AppContextUtil.setValue(context, "key_camera_default_scene", value);
				break;
			case SETTING_EFFECT:
				params.setColorEffect(value);
				camera.setParameters(params);
				button.setText(label);
				AppContextUtil.setValue(context, "key_camera_default_color_effect", value);
				break;
			case SETTING_BLANCE:
				params.setWhiteBalance(value);
				camera.setParameters(params);
				button.setText(label);
				AppContextUtil.setValue(context, "key_camera_default_white_blance", value);
				break;
			default:
				break;
			}
			// Reached only when no step above threw, so current never records a value the camera
			// refused.
			current = value;
		} catch (RuntimeException e) {
			LogEx.MsgException(this, e);
			Toast.makeText(context, "设置失败，相机不接受该参数", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reads the dialog's lists directly; they never change after the constructor, so no
	 * data-change notification is needed.
	 */
	private class SettingAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return values.size();
		}

		@Override
		public Object getItem(int position) {
			return values.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused, so every field, including the background, is set on each
			// call; otherwise a reused cell could keep another row's highlight.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.camera_setting_item,
						parent, false);
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.imgItem);
			img.setImageResource(icon);
			TextView tv = (TextView) convertView.findViewById(R.id.tvItem);
			tv.setText(labels.get(position));
			// The setting in effect is marked.
			boolean isCurrent = values.get(position).equals(current);
			// Opaque light blue for the current value and fully transparent (alpha 00) for the
			// others.
			convertView.setBackgroundColor(isCurrent ? 0xFFCFE3F7 : 0x00000000);
			return convertView;
		}
	}
}
