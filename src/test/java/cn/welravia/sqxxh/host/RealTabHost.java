package cn.welravia.sqxxh.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting: lets the real TabHost run (Robolectric's shadow keeps tabs in a list and shows
 * no content), so a tab's activity is started by the real LocalActivityManager.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
