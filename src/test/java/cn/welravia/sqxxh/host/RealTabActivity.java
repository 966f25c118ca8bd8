/*
 * Makes TabActivity report the activity of the shown tab from the LocalActivityManager, which
 * TabActivityManager shadows, instead of from the activity group shadow.
 */
package cn.welravia.sqxxh.host;

import android.app.Activity;
import android.app.TabActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Host setting: Robolectric's own TabActivity shadow hands out a detached TabHost and never
 * starts the tabs' activities; this one lets the real TabActivity run, as on a device.
 */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {

	@RealObject
	private TabActivity real;

	@Override
	@Implementation
	protected Activity getCurrentActivity() {
		// Gives null until some tab has been started.
		return real.getLocalActivityManager().getCurrentActivity();
	}
}
