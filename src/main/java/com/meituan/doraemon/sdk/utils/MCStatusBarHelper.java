/*
 * Sets up an Activity's status bar, either as a solid colour with content laid out below it or as
 * a translucent or transparent bar with content drawn underneath. The public setters find the
 * first child of android.R.id.content, toggle its fitsSystemWindows and the window's
 * translucent-status flag, then hand off to a private handle* method. That method sets the bar
 * colour and, for the translucent variants, requests new insets. calculateStatusBarColor turns a
 * colour and a 0-255 darkening value into an opaque colour used by these paths.
 */
package com.meituan.doraemon.sdk.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public final class MCStatusBarHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero, fully transparent: the colour used when the bar background is hidden.
     */
    public static final int COLOR_TRANSLUCENT;
    /**
     * Passed with COLOR_TRANSLUCENT when the bar background is not hidden, which yields opaque
     * black.
     */
    public static final int DEFAULT_COLOR_ALPHA = 0;
    public static final float FLOAT_HALF_ONE = 0.5f;
    public static final float ALPHA_255 = 255.0f;
    public static final int INTEGER_FF = 255;
    public static final int INTEGER_24 = 24;
    public static final int INTEGER_16 = 16;
    static {
        a.c(-6799754194899294067L);
        COLOR_TRANSLUCENT = Color.parseColor("#00000000");
    }

    @TargetApi(19)
    public static void setStatusBarColor(Activity activity){
        if(PatchProxy.isSupport(new Object[]{activity},null,changeQuickRedirect,6641148)){
            PatchProxy.accessDispatch(new Object[]{activity},null,changeQuickRedirect,6641148);
            return;
        }
        // Alpha 0 keeps the resource colour's RGB unchanged but forces it opaque.
        setStatusBarColor(activity,activity.getResources().getColor(R.color.mrn_dark_blue_background_color), 0);
    }

    /**
     * @param activity
     * @param color 颜色，如 Color.RED
     * @param alphaValue 设定颜色的透明度，透明度范围 0 - 255
     */
    @TargetApi(19)
    public static void setStatusBarColor(Activity activity, int color, int alphaValue) {
        if(PatchProxy.isSupport(new Object[]{activity,color,alphaValue},null,changeQuickRedirect,6899384)){
            PatchProxy.accessDispatch(new Object[]{activity,color,alphaValue},null,changeQuickRedirect,6899384);
            return;
        }
        int statusBarColor = calculateStatusBarColor(color, alphaValue);
        setStatusBarColor(activity, statusBarColor);
    }

    /**
     * Scales each RGB channel by 1 - alpha/255, rounds half up and sets the alpha byte to 0xff,
     * ignoring the input colour's own alpha. Example: RGB 200,100,50 with alpha 51 gives factor
     * 0.8, then 160.5, 80.5 and 40.5, so 0xFFA05028. Alpha 0 keeps the colour and alpha 255 gives
     * black.
     */
    private static int calculateStatusBarColor(int color, int alpha) {
        if(PatchProxy.isSupport(new Object[]{color,alpha},null,changeQuickRedirect,5956404)){
            return (Integer) PatchProxy.accessDispatch(new Object[]{color,alpha},null,changeQuickRedirect,5956404);
        }
        float a = 1 - alpha / ALPHA_255;
        int red = color >> INTEGER_16 & INTEGER_FF;
        int green = color >> 8 & INTEGER_FF;
        int blue = color & INTEGER_FF;
        red = (int) (red * a + FLOAT_HALF_ONE);
        green = (int) (green * a + FLOAT_HALF_ONE);
        blue = (int) (blue * a + FLOAT_HALF_ONE);
        return 0xff << INTEGER_24 | red << INTEGER_16 | green << 8 | blue;
    }

    /**
     * Reads the platform's status_bar_height dimension from system resources and returns 0 when
     * that identifier is not found.
     */
    public static int getStatusBarHeight() {
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,5011579)){
            return (Integer) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,5011579);
        }

        int statusBarHeight = 0;
        Resources res = Resources.getSystem();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @TargetApi(19)
    public static void setStatusBarColor(Activity activity, int color) {
        if(PatchProxy.isSupport(new Object[]{activity,color},null,changeQuickRedirect,11067944)){
            PatchProxy.accessDispatch(new Object[]{activity,color},null,changeQuickRedirect,11067944);
            return;
        }
        Window window = activity.getWindow();
        // Looks up the content frame; its first child is the view whose fitsSystemWindows is
        // changed later.
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        // This flag is cleared again in handleSetStatusBarColor before the colour is applied.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        handleSetStatusBarColor(color, window, decorView);
    }

    @TargetApi(19)
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if(PatchProxy.isSupport(new Object[]{activity,new Byte(hideStatusBarBackground ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,4082922)){
            PatchProxy.accessDispatch(new Object[]{activity,new Byte(hideStatusBarBackground ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,4082922);
            return;
        }
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        // The activity's own top-level view; it may be null, in which case the fitsSystemWindows
        // and inset steps are skipped.
        final View contentChild = decorView.getChildAt(0);
        if (contentChild != null) {
            // Turned off so the content draws under the status bar instead of being padded below
            // it.
            contentChild.setFitsSystemWindows(false);
        }
        getStatusBarHeight();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        handleTranslucentStatusBar(hideStatusBarBackground, window, contentChild);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Replaces all system UI visibility flags with the light-status-bar flag alone, which
            // asks for dark icons; below API 23 the icons are left as they are.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @TargetApi(21)
    private static void handleTranslucentStatusBar(boolean hideStatusBarBackground, Window window, View contentChild) {
        if(PatchProxy.isSupport(new Object[]{new Byte(hideStatusBarBackground ? (byte) 1 : (byte) 0),window,contentChild},null,changeQuickRedirect,4351552)){
            PatchProxy.accessDispatch(new Object[]{new Byte(hideStatusBarBackground ? (byte) 1 : (byte) 0),window,contentChild},null,changeQuickRedirect,4351552);
            return;
        }
        // Without this flag the window ignores setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (hideStatusBarBackground) {
            // Clearing the translucent flag lets the bar show the fully transparent colour instead
            // of the system's translucent background.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(COLOR_TRANSLUCENT);
        } else {
            // COLOR_TRANSLUCENT with alpha 0 comes out as 0xFF000000, an opaque black bar;
            // FLAG_TRANSLUCENT_STATUS stays set in this branch.
            int statusBarColor = calculateStatusBarColor(COLOR_TRANSLUCENT, DEFAULT_COLOR_ALPHA);
            window.setStatusBarColor(statusBarColor);
        }
        if (contentChild != null) {
            // Re-dispatches insets so the fitsSystemWindows change the caller made applies to the
            // current layout.
            ViewCompat.requestApplyInsets(contentChild);
        }
    }

    @TargetApi(21)
    private static void handleTranslucentFitsStatusBar(boolean hideStatusBarBackground, Window window, View contentChild) {
        if(PatchProxy.isSupport(new Object[]{new Byte(hideStatusBarBackground ? (byte) 1 : (byte) 0),window,contentChild},null,changeQuickRedirect,11669790)){
            PatchProxy.accessDispatch(new Object[]{new Byte(hideStatusBarBackground ? (byte) 1 : (byte) 0),window,contentChild},null,changeQuickRedirect,11669790);
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (hideStatusBarBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(COLOR_TRANSLUCENT);
            // 内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            int statusBarColor = calculateStatusBarColor(COLOR_TRANSLUCENT, DEFAULT_COLOR_ALPHA);
            window.setStatusBarColor(statusBarColor);
            // Clears every system UI flag, including any light-status-bar flag set earlier.
            window.getDecorView().setSystemUiVisibility(0);
        }
        if (contentChild != null) {
            ViewCompat.requestApplyInsets(contentChild);
        }
    }

    @TargetApi(19)
    public static void translucentFitsStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if(PatchProxy.isSupport(new Object[]{activity,new Byte(hideStatusBarBackground ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,8962420)){
            PatchProxy.accessDispatch(new Object[]{activity,new Byte(hideStatusBarBackground ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,8962420);
            return;
        }
        // activity must be non-null here; unlike translucentStatusBar, this method has no null
        // check.
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        final View contentChild = decorView.getChildAt(0);
        if (contentChild != null) {
            contentChild.setFitsSystemWindows(false);
        }
        getStatusBarHeight();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Differs from translucentStatusBar only in the layout flags its handler sets; it never
        // sets the light-status-bar flag.
        handleTranslucentFitsStatusBar(hideStatusBarBackground, window, contentChild);
    }

    @TargetApi(21)
    private static void handleSetStatusBarColor(int color, Window window, ViewGroup decorView) {
        if(PatchProxy.isSupport(new Object[]{color,window,decorView},null,changeQuickRedirect,9410807)){
            PatchProxy.accessDispatch(new Object[]{color,window,decorView},null,changeQuickRedirect,9410807);
            return;
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 要设置 status bar 颜色，需要清除掉 transparent 标志位
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        final View view = decorView.getChildAt(0);
        if (view != null) {
            // Pads the content below the bar, the reverse of the translucent variants, which turn
            // this off.
            view.setFitsSystemWindows(true);
        }
    }
}
