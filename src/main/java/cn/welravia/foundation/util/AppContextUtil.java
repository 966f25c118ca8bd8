/*
 * Static helpers over one private SharedPreferences file, opened through the application context
 * so any Context reaches the same store. An unset string reads as "" and an unset boolean as
 * false. Writes use commit, which writes synchronously before returning.
 */
package cn.welravia.foundation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

/**
 * The app's key/value store (session keys such as username, tokenKey, orgcode), kept in one
 * SharedPreferences file. A missing value reads as "".
 */
public class AppContextUtil {

	private static final String PREFS = "sqxxh_context";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getValue(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void setValue(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * The SIM's subscriber id (IMSI), or "" when the device gives none.
	 */
	public static String getMobileIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getSubscriberId returns null without a SIM and throws SecurityException without the
			// permission; both cases become "".
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}
}
