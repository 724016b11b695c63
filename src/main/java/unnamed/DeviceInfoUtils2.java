/*
 * Reads device facts (display refresh rate, total memory, screen size, HDR support) and caches
 * them in static fields shared by the whole process. The numeric getters return the cached value
 * once it is above zero; otherwise a null context gets the unset default back, and a real context
 * triggers a platform query whose result is stored and returned. Throwables from the context-based
 * queries are swallowed, leaving the default so the next call tries again. Every method first lets
 * a redirect installed in changeQuickRedirect answer through PatchProxy.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class DeviceInfoUtils2 {
    public static boolean hdrChecked;
    public static boolean hdrSupported;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both screen fields are filled together by either screen getter, in pixels, and keep the
     * values from the first successful read even if the orientation changes later.
     */
    public static int screenHeight;
    public static int screenWidth;
    public static long totalMemory;
    public static float totalMemoryMb;
    public static float refreshRate = -1.0f;

    static {
        com.meituan.android.paladin.a.c(-983649653398128293L);
    }

    /**
     * refreshRate starts at -1, so the first call with a null context returns -1.0; a call with a
     * context that reads 60.0 stores it, and later calls return 60.0 without touching
     * WindowManager. If the read throws or yields 0, the value stays non-positive and the next
     * call retries.
     */
    public static float getRefreshRate2(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5262131)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5262131)).floatValue();
        }
        float f = refreshRate;
        if (f > 0.0f) {
            return f;
        }
        if (context == null) {
            return f;
        }
        try {
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
            refreshRate = windowManager.getDefaultDisplay().getRefreshRate();
        } catch (Throwable unused) {
        }
        return refreshRate;
    }

    /**
     * Uses ActivityManager when a context is given and parses /proc/meminfo only for a null
     * context; a failed ActivityManager read leaves totalMemory at 0 and does not fall back to
     * /proc.
     */
    private static long getTotalMemoryBytes(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3678957)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3678957)).longValue();
        }
        long j = totalMemory;
        if (j > 0) {
            return j;
        }
        if (context != null) {
            try {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ((ActivityManager) context.getSystemService("activity")).getMemoryInfo(memoryInfo);
                totalMemory = memoryInfo.totalMem;
            } catch (Throwable unused) {
            }
        } else {
            totalMemory = readMemTotalFromProc();
        }
        return totalMemory;
    }

    /**
     * Divides the byte count by 1024 twice, e.g. 4,294,967,296 bytes gives 4096.0. With a null
     * context and nothing cached it returns 0.0, and a zero result is not treated as cached, so
     * the next call recomputes.
     */
    public static float getTotalMemoryMb(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10512149)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10512149)).floatValue();
        }
        float f = totalMemoryMb;
        if (f > 0.0f) {
            return f;
        }
        if (context == null) {
            return f;
        }
        try {
            totalMemoryMb = (((float) getTotalMemoryBytes(context)) * 1.0f) / 1024.0f / 1024.0f;
        } catch (Throwable unused) {
        }
        return totalMemoryMb;
    }

    /**
     * Example: on a 1080 by 2340 display the first call stores 2340 and 1080 and returns 2340, and
     * a later getScreenWidth returns 1080 without reading the display metrics again.
     */
    public static int getScreenHeight(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12026385)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12026385)).intValue();
        }
        int i = screenHeight;
        if (i > 0) {
            return i;
        }
        if (context == null) {
            return i;
        }
        try {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Throwable unused) {
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15901197)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15901197)).intValue();
        }
        int i = screenWidth;
        if (i > 0) {
            return i;
        }
        if (context == null) {
            return i;
        }
        try {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Throwable unused) {
        }
        return screenWidth;
    }

    /**
     * Scans /proc/meminfo line by line for the MemTotal entry and converts its kB figure to bytes;
     * returns 0 if the entry is missing or any Exception occurs.
     */
    private static long readMemTotalFromProc() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2001840)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2001840)).longValue();
        }
        long j = 0;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/meminfo"), "UTF-8"));
            String readLine = bufferedReader.readLine();
            while (true) {
                if (readLine == null) {
                    break;
                }
                // Example: "MemTotal:       3875632 kB" splits on whitespace runs into MemTotal:,
                // 3875632 and kB, giving 3875632 * 1024 = 3,968,647,168 bytes; the long literal
                // keeps that product from overflowing int.
                String[] split = readLine.split("\\s+");
                if ("MemTotal:".equals(split[0])) {
                    // MemTotal is reported in kB
                    j = Integer.parseInt(split[1]) * 1024L;
                    break;
                }
                readLine = bufferedReader.readLine();
            }
        } catch (Exception unused) {
            // The reader is closed on each exit path, including before another Throwable is
            // rethrown; it is still null here if opening the file failed.
            IoCloseUtils.closeQuietly(bufferedReader);
            return j;
        } catch (Throwable th) {
            IoCloseUtils.closeQuietly(bufferedReader);
            throw th;
        }
        IoCloseUtils.closeQuietly(bufferedReader);
        return j;
    }

    /**
     * Queried only on API 26 and above, where Display.isHdr() exists; below that the default false
     * is returned. A null context returns false without setting hdrChecked, so a later call with a
     * context still checks, and once hdrChecked is true the stored answer is returned without a
     * query.
     */
    public static boolean isHdrSupported(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10116948)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10116948)).booleanValue();
        }
        if (!hdrChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context == null) {
                return false;
            }
            try {
                WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
                windowManager.getDefaultDisplay().getRefreshRate();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    hdrSupported = windowManager.getDefaultDisplay().isHdr();
                    hdrChecked = true;
                }
            } catch (Throwable unused) {
            }
        }
        return hdrSupported;
    }
}
