/*
 * All methods here are empty; the real SDK records and sends these sessions and events.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (an outside analytics service): the calls the app makes,
 * doing nothing visible.
 */
public class MobclickAgent {

	public static void onError(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
	}

	public static void reportError(Context context, String error) {
	}
}
