package com.meituan.mars.android.libmain.updater;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.mars.android.libmain.utils.DeviceInfo;

/**
 * The app and device the location SDK runs in, for its log files: package, app version and the
 * device line of {@link DeviceInfo}.
 */
public class EnvRepository {

    private final Context context;

    public EnvRepository(Context context) {
        this.context = context;
    }

    public String getInfo() {
        StringBuilder info = new StringBuilder();
        if (context != null) {
            String packageName = context.getPackageName();
            info.append("App:").append(packageName);
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                info.append(" Version:").append(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                // no version to tell
            }
            info.append(' ');
        }
        return info.append(DeviceInfo.getInfo()).toString();
    }
}
