package cn.welravia.sqxxh.zz.gs;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
