/*
 * Sets the status bar color, or makes it transparent with content drawn beneath it, by changing
 * window flags, the status bar color and system UI visibility flags. translucentStatusBar and the
 * setStatusBarColor overloads delegate the window work to private handle helpers.
 * translucentStatusBarNew can also pad the decor view on each inset dispatch via updateInsets.
 * updateInsets caches the status and navigation bar heights in static fields shared by all
 * callers. Colors given with an alpha are first converted by calculateStatusBarColor into an
 * opaque color.
 */
package com.meituan.android.mrn.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import unnamed.ColorUtils;

/**
 * 状态栏工具类
 */
public final class StatusBarCompat {
    /**
     * 透明色
     */
    public static final int COLOR_TRANSLUCENT = ColorUtils.parseColor("#00000000", 0);
    /**
     * An alpha of 0 in calculateStatusBarColor leaves the RGB channels unchanged.
     */
    public static final int DEFAULT_COLOR_ALPHA = 0;
    public static final float FLOAT_HALF_ONE = 0.5f;
    public static final int INTEGER_FF = 0xff;
    public static final int INTEGER_16 = 16;
    public static final int INTEGER_24 = 24;
    public static final float ALPHA_255 = 255.0f;
    /**
     * Bar heights in pixels cached across calls; -1 means not read yet, and a missing system dimen
     * is cached as 0.
     */
    public static volatile int sStatusBarHeight = -1;
    public static volatile int sNavigationBarHeight = -1;

    static {
        a.c(3560506998008393904L);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void handleTranslucentFitsStatusBar(boolean showAnim, Window window, View rootView) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (showAnim) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(COLOR_TRANSLUCENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.setStatusBarColor(
                    calculateStatusBarColor(COLOR_TRANSLUCENT, DEFAULT_COLOR_ALPHA));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        if (rootView != null) {
            ViewCompat.requestApplyInsets(rootView);
        }
    }

    /**
     * With showAnim the translucent flag is cleared and the bar is colored COLOR_TRANSLUCENT;
     * otherwise the flag stays and the bar gets the opaque RGB of COLOR_TRANSLUCENT.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void handleTranslucentStatusBar(boolean showAnim, Window window, View rootView) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (showAnim) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(COLOR_TRANSLUCENT);
        } else {
            window.setStatusBarColor(
                    calculateStatusBarColor(COLOR_TRANSLUCENT, DEFAULT_COLOR_ALPHA));
        }

        if (rootView != null) {
            ViewCompat.requestApplyInsets(rootView);
        }
    }

    /**
     * Window.setStatusBarColor only shows with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
     * FLAG_TRANSLUCENT_STATUS clear, hence the flag changes before the color; the first content
     * child then fits system windows so it sits below the bar.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void handleSetStatusBarColor(int statusColor, Window window, ViewGroup contentView) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);

        // 第一个childView设置为FitsSystemWindow
        View mChildView = contentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, true);
        }
    }

    /**
     * Scales each RGB channel by 1 - statusBarAlpha/255, rounding with +0.5, and forces full
     * opacity: 0xFF336699 with alpha 51 scales by 0.8, so red 0x33=51 becomes 41.3, giving 41.
     */
    private static int calculateStatusBarColor(int color, int statusBarAlpha) {
        final float alpha = 1 - statusBarAlpha / ALPHA_255;
        int a = 0xFF;
        int r = (int) ((((color >> 16) & INTEGER_FF) * alpha) + FLOAT_HALF_ONE);
        int g = (int) ((((color >> 8) & INTEGER_FF) * alpha) + FLOAT_HALF_ONE);
        int b = (int) (((color & INTEGER_FF) * alpha) + FLOAT_HALF_ONE);
        return a << INTEGER_24 | r << INTEGER_16 | g << 8 | b;
    }

    private static int getBarHeight(Activity activity, String resName) {
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the system has no dimen of that name, so the height falls
        // back to 0.
        int resourceId = resources.getIdentifier(resName, "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColor(Activity activity) {
        int statusBarColor = activity.getResources().getColor(R.color.mrn_dark_blue_background_color);
        // Alpha 0 keeps the resource color's RGB and makes it fully opaque.
        setStatusBarColor(activity, statusBarColor, 0);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void translucentStatusBar(Activity activity, boolean showAnim) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View mContentChild = contentView.getChildAt(0);
        if (mContentChild != null) {
            // The first content child stops fitting system windows so the layout can extend under
            // the status bar.
            ViewCompat.setFitsSystemWindows(mContentChild, false);
        }
        int version = Build.VERSION.SDK_INT;
        ViewUtils.getStatusBarHeight(activity);
        // The translucent flag is set before handleTranslucentStatusBar, which clears it again
        // when showAnim is true.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarCompat.handleTranslucentStatusBar(showAnim, window, mContentChild);
        if (version >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces all visibility flags, leaving only the light status
            // bar flag (dark icons) from API 23.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /***
     *  透明状态栏：状态栏底色设为透明，内容布局延伸到状态栏下方
     */
    public static void translucentStatusBarNew(Activity activity, boolean showAnim) {

        Window window = activity.getWindow();
        int options = 0;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);//首先先把底色设置为透明色

        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out under the status bar; from API 23
        // LIGHT_STATUS_BAR also asks for dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            options = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }

        window.getDecorView().setSystemUiVisibility(options);

        // Without showAnim, each inset dispatch pads the decor view by the bar heights and
        // consumes the insets so children don't apply them again; with showAnim content stays
        // under the bar.
        if (!showAnim) {
            ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), (v, insets) -> {
                updateInsets(activity);
                return insets.consumeSystemWindowInsets();
            });
        }

    }

    private static void updateInsets(Activity activity) {
        // Heights are read on first use and then reused by every later call.
        if (sStatusBarHeight == -1) {
            synchronized (StatusBarCompat.class) {
                sStatusBarHeight = getBarHeight(activity, "status_bar_height");
            }
        }

        if (sNavigationBarHeight == -1) {
            synchronized (StatusBarCompat.class) {
                sNavigationBarHeight = getBarHeight(activity, "navigation_bar_height");
            }
        }

        int topInset = sStatusBarHeight;
        int bottomInset = sNavigationBarHeight;

        int mImmersiveStatusBarMode = activity.getWindow().getAttributes().flags;
        boolean immersive = (mImmersiveStatusBarMode & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        boolean isLandscape =
                activity.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE;
        // Fullscreen windows and landscape orientation get no padding, e.g. a cached 72px status
        // bar still gives topInset 0 in landscape.
        if (immersive || isLandscape) {
            topInset = 0;
            bottomInset = 0;
        }

        activity.getWindow().getDecorView().setPadding(0, topInset, 0, bottomInset);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColor(Activity activity, int statusColor, int alpha) {
        // A nonzero alpha darkens statusColor toward black before use, e.g. 255 gives opaque
        // black.
        setStatusBarColor(activity, calculateStatusBarColor(statusColor, alpha));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        handleSetStatusBarColor(statusColor, window, contentView);
    }

}
