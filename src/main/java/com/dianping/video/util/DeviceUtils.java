package com.dianping.video.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

/**
 * What the video module records about the device, and the checks it makes before writing a
 * video.
 */
public final class DeviceUtils {

    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_MIDDLE = 2;
    public static final int LEVEL_HIGH = 3;

    private DeviceUtils() {
    }

    /**
     * How capable the device is, from its memory and cores: LEVEL_HIGH with 6 GB and 8 cores or
     * more, LEVEL_LOW under 3 GB or 4 cores, LEVEL_MIDDLE between.
     */
    public static int getDeviceLevel(Context context) {
        long totalMem = 0;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                totalMem = info.totalMem;
            }
        }
        int cores = Runtime.getRuntime().availableProcessors();
        long gb = 1024L * 1024L * 1024L;
        if (totalMem >= 6 * gb && cores >= 8) {
            return LEVEL_HIGH;
        }
        if (totalMem < 3 * gb || cores < 4) {
            return LEVEL_LOW;
        }
        return LEVEL_MIDDLE;
    }

    /** Maker, model and system version, e.g. "Google Pixel 7 / Android 14 (34)". */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " / Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + ")";
    }

    /**
     * Whether the video can be written to targetPath: its folder exists (or can be made) and is
     * writable.
     */
    public static boolean checkTargetPath(Context context, String targetPath, String templateJson) {
        if (TextUtils.isEmpty(targetPath)) {
            return false;
        }
        File parent = new File(targetPath).getAbsoluteFile().getParentFile();
        if (parent == null) {
            return false;
        }
        if (!parent.exists() && !parent.mkdirs()) {
            return false;
        }
        return parent.canWrite();
    }
}
