/*
 * Wraps a CustomNavigationBar and a background view, passes the title, text color, icon color and
 * background color on to them, and keeps the page's status bar style matched to the text color.
 * The updateSuppressed flag stops the title, text color and background changes from reaching the
 * child views. The text color is still recorded and the status bar is still updated while it is
 * set, and the icon color is never held back. Each method first asks PatchProxy whether it
 * supports the call; if so, accessDispatch handles it and the body is skipped.
 */
package com.meituan.mmp.lib.page.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.mmp.lib.utils.StatusBarUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingNavigationBarWrapper extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean updateSuppressed;
    private CustomNavigationBar navigationBar;
    private View backgroundView;
    /**
     * Holds the last color passed to setNavigationBarTextColor, stored even while updates are
     * suppressed. The status bar runnable reads this field when it runs, not when it is posted, so
     * the newest color wins if several runs are queued.
     */
    @ColorInt
    private int textColor;

    static {
        PaladinLoader.registerClass("2102515f227ad1bc1f1b362ebe348470");
    }

    /**
     * Static accessor that reads the stored text color of the given wrapper. This can differ from
     * the color shown on the bar if the color was set while updates were suppressed. A null
     * argument throws NullPointerException.
     */
    public static int getTextColor(LoadingNavigationBarWrapper loadingNavigationBarWrapper) {
        return loadingNavigationBarWrapper.textColor;
    }

    public void setNavigationBarTitle(final String title) {
        Object[] objArr = {title};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3ea12fcbd9624d1a03bfb9c2b033a071", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3ea12fcbd9624d1a03bfb9c2b033a071");
        } else if (!updateSuppressed) {
            navigationBar.setNavigationBarTitle(title);
        }
    }

    public void setNavigationBarTextColor(@ColorInt int textColor2) {
        Object[] objArr = {Integer.valueOf(textColor2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a3bb7a00ea96dd3f1b0f817b01120e3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a3bb7a00ea96dd3f1b0f817b01120e3b");
            return;
        }
        if (!updateSuppressed) {
            navigationBar.setNavigationBarTextColor(textColor2);
        }
        // Stored after the suppression check and before updateStatusBarStyle because the runnable
        // reads this field. If the order were swapped, a runnable that runs at once on the UI
        // thread would see the previous color.
        this.textColor = textColor2;
        updateStatusBarStyle();
    }

    public void setNavigationBarIconColor(@ColorInt int colorInt) {
        Object[] objArr = {Integer.valueOf(colorInt)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "21c08701e3672a9fead01dcc9ba5569b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "21c08701e3672a9fead01dcc9ba5569b");
            return;
        }
        // Has no updateSuppressed check, so an icon tint always reaches the bar, unlike the title,
        // text color and background.
        navigationBar.setNavigationBarIconColor(colorInt);
    }

    public void setNavigationBarBackgroundColor(int backgroundColor) {
        Object[] objArr = {Integer.valueOf(backgroundColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c815905a5ef1bedbdfcb37546626b46b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c815905a5ef1bedbdfcb37546626b46b");
        } else if (!updateSuppressed) {
            // Both the background view and the bar get the same color, so the two stay matched.
            // Neither changes while updates are suppressed.
            backgroundView.setBackgroundColor(backgroundColor);
            navigationBar.setBackgroundColor(backgroundColor);
        }
    }

    private void updateStatusBarStyle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f228ee65e0952d739be62c730e2febc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f228ee65e0952d739be62c730e2febc6");
            return;
        }
        Context context = getContext();
        // Only an Activity context is used to change the status bar; with any other context the
        // method returns without doing anything.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    boolean z = false;
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "e91f08853b5b932b42bd382441b3c13e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "e91f08853b5b932b42bd382441b3c13e");
                        return;
                    }
                    Activity activity = (Activity) context;
                    // Requires an exact match with opaque black (0xFF000000). Only that value
                    // passes true to setStatusBarDarkMode; for example 0xFF333333 passes false.
                    if (LoadingNavigationBarWrapper.this.textColor == -16777216) {
                        z = true;
                    }
                    StatusBarUtils.setStatusBarDarkMode(activity, z);
                }
            });
        }
    }

    protected LoadingNavigationBarWrapper() {
        super(null);
    }
}
