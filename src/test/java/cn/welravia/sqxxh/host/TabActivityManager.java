/*
 * Keeps a map from tab id to a Robolectric activity controller, in place of LocalActivityManager's
 * bookkeeping. startActivity builds a tab's activity once; on later calls it only pauses the
 * previous tab and resumes the chosen one. The getters read the same map and currentId.
 */
package cn.welravia.sqxxh.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setting: starts the activity of a tab (TabHost content given as an Intent) with
 * Robolectric's activity controller, since the framework's own path through ActivityThread does
 * not run in Robolectric. Switching tabs pauses the tab left and resumes the one shown again, as
 * LocalActivityManager does in single-activity mode.
 */
@Implements(LocalActivityManager.class)
public class TabActivityManager {

	/**
	 * Insertion-ordered; a controller stays here for the life of this manager, so each tab's
	 * activity is built only once.
	 */
	private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
	private String currentId;

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		ActivityController<? extends Activity> current = currentId == null ? null : started.get(currentId);
		ActivityController<? extends Activity> next = started.get(id);
		// Identity check: reselecting the shown tab neither pauses nor resumes it. Example: tabs
		// A, then B, then A builds A, pauses A and builds B, then pauses B and resumes A.
		if (current != null && current != next) {
			current.pause();
		}
		if (next == null) {
			next = Robolectric.buildActivity(activityClass(intent), intent).create().start().postCreate(null).resume();
			started.put(id, next);
		} else if (current != next) {
			next.resume();
		}
		currentId = id;
		return next.get().getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> controller = started.get(id);
		return controller == null ? null : controller.get();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return currentId == null ? null : getActivity(currentId);
	}

	@Implementation
	protected String getCurrentId() {
		return currentId;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// The intent must name its component. The class is loaded by that name, and an unknown
			// name comes out as IllegalStateException.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
