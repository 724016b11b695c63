/*
 * Static helpers that adjust an activity's window. They refresh React Native's cached display
 * metrics when the screen size or orientation no longer matches, move an activity into and out of
 * translucent mode by calling hidden Activity methods through reflection, toggle immersive full
 * screen, and make the status bar transparent. The methods share no state except the static
 * changeQuickRedirect handed to PatchProxy. Each method first asks PatchProxy whether a
 * replacement is registered for it and, if so, returns that result instead of running its own
 * body.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class WindowThemeUtil {
    /**
     * Read by every method here as the redirect argument to PatchProxy.isSupport and
     * accessDispatch; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7069088329832722561L);
    }

    /**
     * Re-initialises DisplayMetricsHolder from the context only when its cached metrics are
     * missing or no longer match the context's current metrics; otherwise the cache is left as it
     * is.
     */
    public static void checkUpdateDisplayMetricsHolder(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = WindowThemeUtil.changeQuickRedirect;
        // When PatchProxy reports a registered replacement for this method, the call is routed
        // there and the body is skipped; the same guard opens every method in this document.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7961239)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7961239);
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A width equal to the height counts as landscape, so a square 1080x1080 display gives
        // true.
        boolean isLandscape = metrics.widthPixels >= metrics.heightPixels;

        DisplayMetrics metricsA = DisplayMetricsHolder.getWindowDisplayMetrics();
        DisplayMetrics metricsB = DisplayMetricsHolder.getScreenDisplayMetrics();
        boolean isLandscapeA;
        boolean isLandscapeB;
        boolean diffSize;
        boolean diffScene;
        // If either cached value is missing, the holder is initialised straight away without
        // comparing anything.
        if (metricsA == null || metricsB == null) {
            DisplayMetricsHolder.initDisplayMetrics(context);
        } else {
            isLandscapeA = metricsA.widthPixels >= metricsA.heightPixels;
            isLandscapeB = metricsB.widthPixels >= metricsB.heightPixels;
            // Only the cached window metrics are compared by size; the screen metrics count only
            // through their orientation. Example: current 1080x2340 against a cached window of
            // 1080x2200 gives diffSize true.
            diffSize = metrics.widthPixels != metricsA.widthPixels || metrics.heightPixels != metricsA.heightPixels;
            // Example: the cached screen is portrait 1080x2340 and the cached window is landscape
            // 2340x1080, so the two cached orientations differ and a refresh runs whatever the
            // sizes are.
            diffScene = isLandscapeA != isLandscapeB || isLandscapeA != isLandscape;
            if (diffSize || diffScene) {
                DisplayMetricsHolder.initDisplayMetrics(context);
            }
        }
    }

    /**
     * Puts the activity into translucent mode by calling Activity.convertToTranslucent through
     * reflection, because it is not public API. Any throwable, such as a missing method, is only
     * printed, so the caller gets no sign that the call failed.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = WindowThemeUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1312209)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1312209);
            return;
        }
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // The nested listener type is found by a substring of its simple name and is used only
            // to build the parameter list for getDeclaredMethod; when several classes match, the
            // last one wins.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }

            Activity.class.getDeclaredMethods();
            // Below API 34, the activity's own options are fetched and passed on. From API 34 on,
            // null options are passed instead. In both cases the listener argument is null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Hidden getter whose result is passed unchanged as the options argument of
                // convertToTranslucent.
                Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
                getActivityOptions.setAccessible(true);
                Object activityOptions = getActivityOptions.invoke(activity);
                Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz,
                        ActivityOptions.class);
                convertToTranslucent.setAccessible(true);
                convertToTranslucent.invoke(activity, null, activityOptions);
            } else {
                Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz,
                        ActivityOptions.class);
                convertToTranslucent.setAccessible(true);
                convertToTranslucent.invoke(activity, null, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Leaves translucent mode through the hidden convertFromTranslucent method. It returns true
     * once the reflective call returns, and false on any throwable, including a missing method or
     * a failure thrown inside the call.
     */
    public static boolean convertActivityFromTranslucent(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = WindowThemeUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11145051)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11145051);
        }
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Enters or leaves immersive full screen. The flags are extra system UI visibility bits: they
     * are ORed into the immersive set when entering and used alone when leaving, so leaving with
     * flags 0 clears every visibility bit. The platform and AppCompat action bars are hidden or
     * shown, and on Android P and later the display cutout mode is switched between short edges
     * and default.
     */
    public static void setFullScreen(Activity activity, int flags, boolean fullScreen) {
        // The boolean goes into the argument array boxed as a Byte, 1 for true and 0 for false.
        Object[] objArr = {activity, flags, new Byte(fullScreen ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WindowThemeUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6949674)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6949674);
            return;
        }
        // A null activity, or an activity with no window, makes the call a no-op.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        android.app.ActionBar actionBar = activity.getActionBar();
        android.support.v7.app.ActionBar actionBarV7 = null;
        // Only AppCompat activities have a support action bar; for any other activity actionBarV7
        // stays null and is skipped.
        if (activity instanceof AppCompatActivity) {
            actionBarV7 = ((AppCompatActivity) activity).getSupportActionBar();
        }

        // Negative flags become 0 before they are ORed in; a value of -1 would otherwise set every
        // visibility bit.
        flags = Math.max(flags, 0);

        if(fullScreen) {
            // IMMERSIVE_STICKY keeps the bars hidden and lets a swipe reveal them only for a
            // moment, while the LAYOUT_ bits let content lay out in the space the bars would take.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | flags;
            decorView.setSystemUiVisibility(uiOptions);

            // The isShowing checks skip hide and show when a bar is already in the wanted state.
            if (actionBar != null && actionBar.isShowing()) {
                actionBar.hide();
            }
            if (actionBarV7 != null && actionBarV7.isShowing()) {
                actionBarV7.hide();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp.layoutInDisplayCutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                    //android p以上设置顶部凹槽区域打开
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    // Changing lp alone does not apply it; setAttributes pushes it to the window,
                    // and it is skipped when the mode already matches.
                    window.setAttributes(lp);
                }
            }
        } else {
            decorView.setSystemUiVisibility(flags);

            if (actionBar != null && !actionBar.isShowing()) {
                actionBar.show();
            }
            if (actionBarV7 != null && !actionBarV7.isShowing()) {
                actionBarV7.show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp.layoutInDisplayCutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT) {
                    //android p以上设置顶部凹槽区域退回
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                    window.setAttributes(lp);
                }
            }
        }
    }

    /**
     * Lays content out behind a fully transparent status bar with dark status bar icons.
     * Translucent status is cleared first because it would override setStatusBarColor, and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so the transparent color is actually drawn.
     */
    public static void setTransparentStatusBar(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = WindowThemeUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11524175)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11524175);
            return;
        }
        if (activity == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This call replaces all existing visibility bits, so full-screen bits set earlier by
        // setFullScreen are dropped.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
