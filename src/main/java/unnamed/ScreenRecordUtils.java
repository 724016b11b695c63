/*
 * Helpers for a screen-recording feature: formatting elapsed milliseconds as hour/minute/second
 * text, picking a cache directory, reading display metrics, checking whether the record service or
 * its floating button service is running, and holding a shared recording flag. Each method first
 * offers the call to PatchProxy and returns its result when isSupport is true.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.List;

public class ScreenRecordUtils {
    /**
     * Shared flag written by setRecording and readable by any caller; nothing in this class reads
     * it.
     */
    public static boolean recording = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4181067115094342117L);
    }

    /**
     * 将毫秒时长转换为时分秒文本
     *
     * @param duration 时长（毫秒）
     * @return 按X时X分X秒的格式返回时长，小时为00时省略小时
     */
    public static String formatDuration(long duration) {
        Object[] args = {new Long(duration)};
        ChangeQuickRedirect changeQuickRedirect = ScreenRecordUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15667763)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15667763);
        }
        String hour;
        String minute;
        String second;
        //耗时秒数
        long consume_time_second = duration / 1000;

        // Milliseconds are cut to whole seconds first, so 1999 ms counts as 1 s. Example: 3725000
        // ms is 3725 s, giving h = 1, l = 125, m = 2 and s = 5, which formats as 01时02分05秒; 125000
        // ms gives h = 0 and returns 02分05秒.
        long h = consume_time_second / 3600;
        long l = consume_time_second % 3600;
        long m = l / 60;
        long s = l % 60;

        // Values under 10 get a leading zero so each part has at least two digits; hours above 99
        // print all their digits.
        if (h < 10) hour = "0" + h;
        else hour = h + "";
        if (m < 10) minute = "0" + m;
        else minute = m + "";
        if (s < 10) second = "0" + s;
        else second = s + "";

        if (hour.equals("00")) {
            return minute + "分" + second + "秒";
        } else {
            return hour + "时" + minute + "分" + second + "秒";
        }
    }

    public static String getCacheDirectoryPath(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ScreenRecordUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 975074)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 975074);
        }
        String cachePath;
        // External cache is used when external storage is mounted or built in; getExternalCacheDir
        // can still return null, and then the internal cache directory is used. The returned path
        // always ends with a separator so a file name can be appended directly.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            cachePath = externalCacheDir != null ? externalCacheDir.getPath() : context.getCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath + File.separator;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ScreenRecordUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4849884)) {
            return (DisplayMetrics) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4849884);
        }
        // A new DisplayMetrics is filled from the default display on each call, so callers never
        // share one object.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        return mDisplayMetrics;
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        Object[] args = {context, serviceName};
        ChangeQuickRedirect changeQuickRedirect = ScreenRecordUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5945566)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5945566);
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service, and matching compares the full
            // class name exactly. Any exception, such as one from a null manager, yields false
            // instead of propagating.
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            if (services == null || services.size() <= 0) return false;
            for (int i = 0, size = services.size(); i < size; i++) {
                if (services.get(i).service.getClassName().toString().equals(serviceName))
                    return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Synchronized on the ScreenRecordUtils class, so this check and isRecordServiceRunning never
     * run at the same time; isServiceRunning itself takes no lock.
     */
    public static synchronized boolean isFloatingButtonServiceRunning(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ScreenRecordUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6669644)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6669644);
        }
        return isServiceRunning(context, "com.dianping.screenrecord.service.RecordFloatingButtonService");
    }

    public static synchronized boolean isRecordServiceRunning(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ScreenRecordUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10846312)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10846312);
        }
        return isServiceRunning(context, "com.dianping.screenrecord.service.RecordService");
    }

    public static void setRecording(boolean record) {
        recording = record;
    }
}
