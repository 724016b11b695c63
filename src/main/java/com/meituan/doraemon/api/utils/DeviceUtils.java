/*
 * Reads device facts for the API layer: the app's display label, the highest screen brightness
 * value and the height of the on-screen navigation bar in dp. getSoftMenuBarHeight chains the
 * private helpers in order. getNavigationBarHeight reads the system dimen in pixels,
 * getRealWindowHeightPixels adjusts the DisplayMetricsHolder window height when a global setting
 * is on, and isNavigationBarExist compares the result with the screen height. The app label is
 * kept in the shared static mAppName after the first successful lookup.
 */
package com.meituan.doraemon.api.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class DeviceUtils {
    public static final String TAG = "Doraemon-DeviceUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2482445455180335511L);
    }

    /**
     * Cache for getAppName; while it is empty, every call queries the PackageManager again.
     */
    public static String mAppName = "";

    /**
     * 获取当前应用程序的名称
     */
    public static String getAppName(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DeviceUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1323439)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1323439);
        }
        // Any failure is printed and swallowed, so the caller gets the cached value, or "" if no
        // lookup has succeeded yet.
        try {
            if (TextUtils.isEmpty(mAppName)) {
                mAppName = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).loadLabel(context.getPackageManager());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAppName;
    }

    /**
     * 小米手机上返回系统设置中允许的最大亮度
     */
    public static double getMaximumScreenBrightnessSetting(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DeviceUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10278662)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10278662)).doubleValue();
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            manufacturer = manufacturer.toLowerCase(Locale.getDefault());
        }
        // Only devices whose manufacturer string contains "xiaomi" are asked for the framework's
        // config_screenBrightnessSettingMaximum integer. A value above 255, such as 1023, is
        // returned as 1023.0, while 255 or less, and every other device, fall back to 255.
        if (context != null && manufacturer != null && manufacturer.contains("xiaomi")) {
            int resId = context.getResources().getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            int maxValue = context.getResources().getInteger(resId);
            if (maxValue > 255) {
                return (double) maxValue;
            }
        }
        return 255;
    }

    /**
     * @param context 上下文环境
     * @return px.
     */
    private static int getNavigationBarHeight(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DeviceUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7966992)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7966992)).intValue();
        }
        // Returns 0 for a null context, when the framework has no navigation_bar_height dimen
        // (getIdentifier gives 0), or when the lookup throws, in which case the error is logged.
        if (context == null) {
            return 0;
        }
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
                return result;
            } else {
                return result;
            }
        } catch (Throwable e) {
            MCLog.codeLog(TAG, e);
            return 0;
        }
    }

    private static int getRealWindowHeightPixels(Context context, int screenHeightPixels, int windowHeightPixels, int navigationBarHeightPixel) {
        Object[] objArr = {context, new Integer(screenHeightPixels), new Integer(windowHeightPixels), new Integer(navigationBarHeightPixel)};
        ChangeQuickRedirect changeQuickRedirect = DeviceUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7735101)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7735101)).intValue();
        }
        // When the global "force_fsg_nav_bar" setting is non-zero, the bar height is added back to
        // the window height as long as the sum stays within the screen: screen 2340, window 2200
        // and bar 130 give 2330. Otherwise, or if the setting cannot be read, the window height is
        // returned unchanged.
        try {
            if (Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0 && navigationBarHeightPixel >= 0) {
                int realHeight = windowHeightPixels + navigationBarHeightPixel;
                if (realHeight <= screenHeightPixels) {
                    return realHeight;
                }
                return windowHeightPixels;
            }
            return windowHeightPixels;
        } catch (Throwable e) {
            MCLog.codeLog(TAG, e);
            return windowHeightPixels;
        }
    }

    /**
     * 获取手机小白条高度
     * @param context 上下文
     * @return dp单位高度
     */
    public static double getSoftMenuBarHeight(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DeviceUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13779558)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13779558)).doubleValue();
        }
        // Example without the setting: a bar of 130 px, a screen of 2340, a window of 2200 and a
        // density of 3.0. The 140 px gap is at least 130, so 130 / 3.0 ≈ 43.3 dp is returned. With
        // the setting on, the window becomes 2330, the gap shrinks to 10, and the result is 0.
        int navigationBarHeightPixels = getNavigationBarHeight(context);
        DisplayMetrics windowDmPixels = DisplayMetricsHolder.getWindowDisplayMetrics();
        DisplayMetrics screenDmPixels = DisplayMetricsHolder.getScreenDisplayMetrics();
        int realWindowHeightPixels = getRealWindowHeightPixels(context, screenDmPixels.heightPixels, windowDmPixels.heightPixels, navigationBarHeightPixels);
        if (isNavigationBarExist(screenDmPixels.heightPixels, realWindowHeightPixels, navigationBarHeightPixels)) {
            // density is a float, so this is a floating-point division, not an integer one.
            return navigationBarHeightPixels / screenDmPixels.density;
        }
        return 0.0d;
    }

    private static boolean isNavigationBarExist(int realScreenHeightPixels, int realWindowHeightPixels, int navigationBarHeightPixel) {
        Object[] objArr = {new Integer(realScreenHeightPixels), new Integer(realWindowHeightPixels), new Integer(navigationBarHeightPixel)};
        ChangeQuickRedirect changeQuickRedirect = DeviceUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15032495)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15032495)).booleanValue();
        }
        // A zero bar height, which getNavigationBarHeight returns when the dimen is missing,
        // always means no bar, even if the screen and window heights differ.
        if (navigationBarHeightPixel <= 0) {
            return false;
        }
        return realScreenHeightPixels - realWindowHeightPixels >= navigationBarHeightPixel;
    }
}
