/*
 * Maps Camera.Parameters strings for scene mode, colour effect and white balance to Chinese
 * labels, using three static tables filled once when the class loads. The three public getters
 * only pick a table and then share one private lookup. Because of that, null and unknown values
 * behave the same way for every setting.
 */
package cn.welravia.sqxxh.gridinfo.camera;

import java.util.HashMap;
import java.util.Map;

/**
 * 相机参数的中文说明<br>
 * Maps the values android.hardware.Camera.Parameters uses for scene mode, colour effect and
 * white balance to the labels shown on the setting buttons. A value without a label is shown as
 * it is.
 */
public class CameraParamDesc {

	/**
	 * HashMap matches keys exactly, so a camera string that differs in case or spelling finds no
	 * label and falls through to the raw value.
	 */
	private static final Map<String, String> SCENE = new HashMap<String, String>();
	private static final Map<String, String> EFFECT = new HashMap<String, String>();
	private static final Map<String, String> BLANCE = new HashMap<String, String>();

	static {
		// The key "auto" also appears in the white-balance table; the tables are separate maps, so
		// the two entries never overwrite each other.
		SCENE.put("auto", "自动");
		SCENE.put("action", "动作");
		SCENE.put("portrait", "人像");
		SCENE.put("landscape", "风景");
		SCENE.put("night", "夜景");
		SCENE.put("night-portrait", "夜景人像");
		SCENE.put("theatre", "剧院");
		SCENE.put("beach", "海滩");
		SCENE.put("snow", "雪景");
		SCENE.put("sunset", "日落");
		SCENE.put("steadyphoto", "防抖");
		SCENE.put("fireworks", "烟火");
		SCENE.put("sports", "运动");
		SCENE.put("party", "聚会");
		SCENE.put("candlelight", "烛光");
		SCENE.put("barcode", "条码");
		SCENE.put("hdr", "高动态范围");

		EFFECT.put("none", "无");
		EFFECT.put("mono", "黑白");
		EFFECT.put("negative", "负片");
		EFFECT.put("solarize", "曝光");
		EFFECT.put("sepia", "怀旧");
		EFFECT.put("posterize", "色调分离");
		EFFECT.put("whiteboard", "白板");
		EFFECT.put("blackboard", "黑板");
		EFFECT.put("aqua", "水蓝");

		BLANCE.put("auto", "自动");
		BLANCE.put("incandescent", "白炽灯");
		BLANCE.put("fluorescent", "荧光灯");
		BLANCE.put("warm-fluorescent", "暖荧光灯");
		BLANCE.put("daylight", "日光");
		BLANCE.put("cloudy-daylight", "阴天");
		BLANCE.put("twilight", "黄昏");
		BLANCE.put("shade", "阴影");
	}

	/**
	 * @param scene
	 *            Camera.Parameters 的场景值，如 "night"
	 * @return 场景说明
	 */
	public static String getSceneDesc(String scene) {
		return desc(SCENE, scene);
	}

	/**
	 * @param effect
	 *            Camera.Parameters 的颜色效果值，如 "mono"
	 * @return 颜色效果说明
	 */
	public static String getEffectDesc(String effect) {
		return desc(EFFECT, effect);
	}

	/**
	 * @param blance
	 *            Camera.Parameters 的白平衡值，如 "daylight"
	 * @return 白平衡说明
	 */
	public static String getBlanceDesc(String blance) {
		return desc(BLANCE, blance);
	}

	private static String desc(Map<String, String> labels, String value) {
		// Null becomes an empty string rather than null, so a caller can pass the result straight
		// to a view.
		if (value == null) {
			return "";
		}
		String label = labels.get(value);
		// Example: "night" gives its label, while a value such as "vendor-x" that is missing from
		// the table comes back as "vendor-x".
		return label != null ? label : value;
	}
}
