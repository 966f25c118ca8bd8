package cn.welravia.sqxxh.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host setting: the real TabHost.TabSpec, to go with RealTabHost. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
