/*
 * Caches the default display's pixel width, pixel height and density in static fields, filled
 * lazily the first time a getter finds its field unset and has a non-null context. Every getter
 * funnels into initScreenInfo, which reads DisplayMetrics from the window service and overwrites
 * all three fields together. Once set, the values are not read again, so later calls return the
 * first measurement. Each method first lets a Robust patch take over and return its own value.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScreenUtils6 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1155037034519538758L);
    }

    /**
     * Zero and null mean not yet measured; the getters test for these exact values to decide
     * whether to call initScreenInfo.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static Float density = null;

    // Returns -1 when the density could not be read.
    public static float getDensity(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 586941)) {
            return ((Float) PatchProxy.accessDispatch(args, null, redirect, 586941)).floatValue();
        }
        // A failed or skipped init leaves density null, so the next call that has a context tries
        // again.
        if (density == null && context != null) {
            initScreenInfo(context);
        }
        Float value = density;
        if (value == null) {
            return -1.0f;
        }
        return value.floatValue();
    }

    public static int getScreenHeightDp(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9999997)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 9999997)).intValue();
        }
        if (screenHeight == 0 && context != null) {
            initScreenInfo(context);
        }
        // Pixels divided by density, truncated toward zero: 2340 px at density 3.0 gives 780 dp.
        // Returns 0 while density is still null.
        return density == null ? 0 : (int) (screenHeight / density.floatValue());
    }

    public static int getScreenHeight(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14507229)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 14507229)).intValue();
        }
        if (screenHeight == 0 && context != null) {
            initScreenInfo(context);
        }
        // Returns 0 when nothing has been measured yet, because the context was null or the read
        // failed.
        return screenHeight;
    }

    public static int getScreenWidthDp(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11410210)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 11410210)).intValue();
        }
        if (screenWidth == 0 && context != null) {
            initScreenInfo(context);
        }
        // Same conversion as the height: 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        return density == null ? 0 : (int) (screenWidth / density.floatValue());
    }

    public static int getScreenWidth(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11814982)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 11814982)).intValue();
        }
        if (screenWidth == 0 && context != null) {
            initScreenInfo(context);
        }
        return screenWidth;
    }

    public static void initScreenInfo(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1061804)) {
            PatchProxy.accessDispatch(args, null, redirect, 1061804);
            return;
        }
        // A null context leaves every cached field untouched.
        if (context != null) {
            try {
                LogUtils6.logMessage("screen utils init!");
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                screenHeight = displayMetrics.heightPixels;
                screenWidth = displayMetrics.widthPixels;
                density = Float.valueOf(displayMetrics.density);
            } catch (Throwable throwable) {
                // Any throwable is logged with its stack trace and swallowed; fields not yet
                // assigned keep their old values, so the getters fall back to 0 or -1.
                Logan.w("ScreenUtils init crash! " + LogUtils6.stackTraceToString(throwable), 3, new String[]{"Recce-Android"});
            }
        }
    }
}
