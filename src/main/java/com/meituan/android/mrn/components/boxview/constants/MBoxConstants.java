/*
 * Supplies keys and device values for box views: app version, status bar and navigation bar
 * heights, screen size in density-independent units, and pixel ratio. Each public getter fills a
 * static field on its first call and returns that cached value afterwards. Numeric fields start at
 * -1, meaning not yet computed, and the app version is fetched again for as long as it is empty.
 * Pixel sizes come from React's shared display metrics or, failing that, from the given Context,
 * and are divided by the density to get dp. Nothing in the class clears these caches, so the first
 * computed values last for the life of the process.
 */
package com.meituan.android.mrn.components.boxview.constants;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.facebook.react.uimanager.PixelUtil;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.horn.MRNBoxHornConfig;
import com.meituan.android.mrn.utils.ViewUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MBoxConstants {

    public static final String RENDERLIMIT = "renderLimit";
    public static final String LOOPKEY = "loopKey";
    public static final String LIF = "lif";
    public static final String LIFN = "lifn";
    public static final String DATA = "data";
    /**
     * A shared -1 sentinel, the same value the cached numeric fields below start with.
     */
    public static final int DEFAULT_INT = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6309287634998950381L);
    }

    public static String appVersion = "";
    /**
     * A negative value means not yet computed; any result of zero or more is kept and never
     * recomputed, including 0 when no metrics were found.
     */
    public static float statusBarHeight = -1;
    public static float navigationBarHeight = -1;
    public static float screenWidth = -1;
    public static float screenHeight = -1;
    public static float pixelRatio = -1;

    public static String getAppVersion() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4321320)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4321320);
        }
        // The empty string is the unset marker, so if the provider returns null or empty, the
        // lookup runs again on the next call.
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = AppProvider.instance().getVersionName();
        }
        return appVersion;
    }

    private static float toDIPFromPixel(Context context, float pixel) {
        // Converts pixels to dp by dividing by the screen density, e.g. 1080 px at density 3.0
        // gives 360.
        return pixel / getDisplayMetricDensity(context);
    }

    private static DisplayMetrics getMetrics(Context context, boolean screen) {
        // React's shared metrics first, as for the density; then the Context's.
        DisplayMetrics metrics = screen ? DisplayMetricsHolder.getScreenDisplayMetrics()
                : DisplayMetricsHolder.getWindowDisplayMetrics();
        if (metrics == null && context != null) {
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    private static int getScreenHeightPixels(Context context) {
        DisplayMetrics metrics = getMetrics(context, true);
        // Returns 0 instead of failing when neither React nor a Context can supply metrics, so the
        // dp result is then 0 and gets cached.
        return metrics == null ? 0 : metrics.heightPixels;
    }

    private static int getScreenWidthPixels(Context context) {
        DisplayMetrics metrics = getMetrics(context, true);
        return metrics == null ? 0 : metrics.widthPixels;
    }

    private static int getWindowHeightPixels(Context context) {
        DisplayMetrics metrics = getMetrics(context, false);
        return metrics == null ? 0 : metrics.heightPixels;
    }

    private static float getDisplayMetricDensity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 15969408)) {
            return (float) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 15969408);
        }
        // Density always comes from the screen metrics, even when the caller is measuring the
        // window. With no React metrics and no Context it falls back to 1.0, so pixels pass
        // through unchanged.
        DisplayMetrics displayMetrics = DisplayMetricsHolder.getScreenDisplayMetrics();
        if (displayMetrics != null) {
            return displayMetrics.density;
        }

        if (context == null) {
            return 1.0f;
        }

        return context.getResources().getDisplayMetrics().density;
    }

    public static float getNavigationBarHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 7376421)) {
            return (float) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 7376421);
        }
        if (navigationBarHeight < 0) {
            // With the config switch off, the soft menu bar height is used as is. With it on, the
            // bar counts only if ViewUtils judges it present from the screen height, window height
            // and bar height; otherwise 0 is cached.
            if (!MRNBoxHornConfig.INSTANCE.enableFixNavigationBar()) {
                navigationBarHeight = toDIPFromPixel(context, ViewUtils.getSoftMenuBarHeight(context));
            } else {
                int screenHeight = getScreenHeightPixels(context);
                int windowHeight = getWindowHeightPixels(context);
                int softMenuBarHeight = ViewUtils.getSoftMenuBarHeight(context);
                if (ViewUtils.isNavigationBarExist(screenHeight, windowHeight, softMenuBarHeight)) {
                    // Example: a 132 px bar at density 2.75 is stored as 48.
                    navigationBarHeight = toDIPFromPixel(context, softMenuBarHeight);
                } else {
                    navigationBarHeight = 0;
                }
            }
        }
        return navigationBarHeight;
    }

    public static float getPixelRatio(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 13686)) {
            return (float) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 13686);
        }
        if (pixelRatio < 0) {
            // The pixel ratio is the raw density, not a conversion, e.g. 3.0 on a density-3
            // screen.
            pixelRatio = getDisplayMetricDensity(context);
        }
        return pixelRatio;
    }

    public static float getScreenHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 13723773)) {
            return (float) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 13723773);
        }
        if (screenHeight < 0) {
            screenHeight = toDIPFromPixel(context, getScreenHeightPixels(context));
        }
        return screenHeight;
    }

    public static float getScreenWidth(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 15323404)) {
            return (float) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 15323404);
        }
        if (screenWidth < 0) {
            screenWidth = toDIPFromPixel(context, getScreenWidthPixels(context));
        }
        return screenWidth;
    }

    public static float getStatusBarHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 1253301)) {
            return (float) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 1253301);
        }
        if (statusBarHeight < 0) {
            statusBarHeight = toDIPFromPixel(context, ViewUtils.getStatusBarHeight(context));
        }
        return statusBarHeight;
    }
}
