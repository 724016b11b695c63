/*
 * Static helpers for the screen-record feature: they ask ActivityManager whether a service with a
 * given class name is running, choose a cache directory, read the default display's metrics and
 * turn a millisecond duration into a Chinese hours/minutes/seconds label. The two synchronized
 * wrappers pass fixed service class names to isServiceRunning, which does the actual lookup. Each
 * method that has a PatchProxy check returns PatchProxy.accessDispatch's result when
 * PatchProxy.isSupport returns true, and skips its own body.
 */
package com.dianping.screenrecord.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.List;

public class ScreenRecordUtils {

    /**
     * Static redirect object passed to every PatchProxy call in this class; the method bodies
     * below run only when isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("b03a538d721a34a575c38e111ca632be");
    }

    // 缓存服务启动状态
    private static boolean recording = false;

    public static void setRecording(boolean record){
        recording = record;
    }

    // 录屏服务是否在运行
    public static synchronized boolean isRecordServiceRunning(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "8831de358266e4df2db1b66745e63a7d", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "8831de358266e4df2db1b66745e63a7d");
        }
        // Both wrappers are static synchronized, so they share the class lock and never run at the
        // same time as each other; isServiceRunning itself takes no lock.
        return isServiceRunning(
                context, "com.dianping.screenrecord.service.RecordService");
    }

    // 录屏浮球服务是否在运行
    public static synchronized boolean isFloatingButtonServiceRunning(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b0469e87592daaf3d583d2c6204b8e86", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b0469e87592daaf3d583d2c6204b8e86");
        }
        return isServiceRunning(
                context, "com.dianping.screenrecord.service.RecordFloatingButtonService");
    }

    // 判断服务是否存活
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (PatchProxy.isSupport(new Object[]{context, serviceName}, null, changeQuickRedirect, true, "3902186ba2eb9ba463bac6bbfdd7293b", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, serviceName}, null, changeQuickRedirect, true, "3902186ba2eb9ba463bac6bbfdd7293b");
        }
        // Any exception during the lookup, such as a null manager or a failed cast, yields false,
        // the same answer as "not found".
        try {
            ActivityManager manager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for as many running services as the system will report, so a
            // small limit cannot hide the target.
            List<ActivityManager.RunningServiceInfo> services =
                    manager.getRunningServices(Integer.MAX_VALUE);
            if (services != null && services.size() > 0) {
                for (int i = 0, serviceSize = services.size(); i < serviceSize; i++) {
                    // Compares only the fully qualified class name of each running service's
                    // ComponentName, not its package.
                    if (services.get(i).service.getClassName().toString().equals(serviceName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static String getCachePath(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "11969d5b12d1d11e1f767f4660850c0d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "11969d5b12d1d11e1f767f4660850c0d");
        }
        String cachePath;
        // External cache is used when external storage is mounted or is built in (not removable);
        // otherwise the internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            // getExternalCacheDir can return null even in the external branch, so the internal
            // cache is the fallback there too.
            cachePath = externalCacheDir != null ? externalCacheDir.getPath() : context.getCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        // The trailing separator lets callers append a file name directly.
        return cachePath + File.separator;
    }

    // 获取屏幕参数
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "3547f334bd39ae637f472f390ff1d333", 4611686018427387904L)) {
            return (DisplayMetrics) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "3547f334bd39ae637f472f390ff1d333");
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getMetrics fills the fresh object with the default display's size and density; a new
        // instance per call means callers each get their own copy.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    // 将视频时间格式化
    public static String formatDuration(long duration) {
        if (PatchProxy.isSupport(new Object[]{duration}, null, changeQuickRedirect, true, "067e5150c98cae5ce96c621e54dbc412", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{duration}, null, changeQuickRedirect, true, "067e5150c98cae5ce96c621e54dbc412");
        }
        // Integer division drops sub-second milliseconds; e.g. 3725000 ms gives second 3725, hour
        // 1, minute 125 / 60 = 2, second 5, so the result is "01时02分05秒".
        long second = duration / 1000;
        long hour = second / 3600;
        long minute = (second % 3600) / 60;
        second = second % 60;
        String hourStr;
        String minuteStr;
        String secondStr;
        // Each part is padded to two digits; hours of 100 or more simply print all their digits.
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hour + "";
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minute + "";
        }
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = second + "";
        }
        // Durations under one hour omit the hour part, e.g. 65000 ms gives "01分05秒".
        if (hourStr.equals("00")) {
            return minuteStr + "分" + secondStr + "秒";
        }
        return hourStr + "时" + minuteStr + "分" + secondStr + "秒";
    }


}
