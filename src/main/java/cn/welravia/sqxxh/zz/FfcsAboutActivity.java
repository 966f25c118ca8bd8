/*
 * About screen that shows the app version name and the device IMSI under a header, with the layout
 * chosen from the package name.
 */
package cn.welravia.sqxxh.zz;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

/**
 * 关于
 */
public class FfcsAboutActivity extends BaseActivity {

    private ExtHeaderView header;
    private TextView ver_name;
    private String packageNames;
    private TextView imsi;

    @Override
    public void initComponent() {
        header = (ExtHeaderView) findViewById(R.id.header);
        header.setTitle("关于");
        ver_name = (TextView) findViewById(R.id.ver_name);
        imsi = (TextView) findViewById(R.id.imsi);
        try {
            // A NameNotFoundException here skips both texts, because the IMSI line comes after the
            // version lookup inside the same try.
            ver_name.setText("版本:"
                    + this.getPackageManager().getPackageInfo(
                            getPackageName(), 1).versionName);
            imsi.setText("IMSI:" + AppContextUtil.getMobileIMSI(FfcsAboutActivity.this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentView() {
        // The package name picks the layout: the "cn.welravia.sqxxh.zz.gs" package gets about_gs, any
        // other gets about.
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            // If the lookup fails, packageNames stays null and the comparison below falls through
            // to the about layout.
            packageNames = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if ("cn.welravia.sqxxh.zz.gs".equals(packageNames)) {
            return R.layout.about_gs;

        } else {
            return R.layout.about;
        }
    }

}
