/*
 * Shows text messages on the current activity through SnackbarBuilder, despite the toast naming.
 * The overloads feed into one another, filling in a short duration and gravity 17, until the
 * five-argument form moves onto the UI thread when called from elsewhere. doShowToast then picks
 * an activity, resolves the automatic duration and shows the message with an optional icon view. A
 * null context, empty text, or an activity that ActivityUtils.isValidActivity rejects makes the
 * call do nothing.
 */
package com.sankuai.xm.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import unnamed.SnackbarBuilder;

public class ToastUtils {
    /**
     * This sentinel is resolved in doShowToast to LENGTH_LONG or LENGTH_SHORT by message length.
     * LENGTH_LONG and LENGTH_SHORT themselves pass through unchanged as the snackbar duration.
     */
    public static final int LENGTH_AUTO = -10000;
    public static final int LENGTH_LONG = 0;
    public static final int LENGTH_SHORT = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2853618428833999416L);
    }

    public static void showToast(Context context, @StringRes int i) {
        Object[] objArr = { context, Integer.valueOf(i) };
        ChangeQuickRedirect changeQuickRedirect = ToastUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13841725)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13841725);
        } else {
            // Defaults the duration to LENGTH_SHORT (-1).
            showToast(context, i, -1);
        }
    }

    public static void showToast(Context context, String str) {
        Object[] objArr = { context, str };
        ChangeQuickRedirect changeQuickRedirect = ToastUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15861932)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15861932);
        } else {
            showToast(context, str, -1);
        }
    }

    public static void showToast(Context context, @StringRes int i, int i2) {
        Object[] objArr = { context, Integer.valueOf(i), Integer.valueOf(i2) };
        ChangeQuickRedirect changeQuickRedirect = ToastUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5196418)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5196418);
        } else {
            // Checked before getResources so that a null context returns quietly instead of
            // failing on the lookup. An unknown resource id still throws from getString.
            if (context == null) {
                return;
            }
            showToast(context, context.getResources().getString(i), i2);
        }
    }

    public static void showToast(Context context, String str, int i) {
        Object[] objArr = { context, str, Integer.valueOf(i) };
        ChangeQuickRedirect changeQuickRedirect = ToastUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1469839)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1469839);
        } else {
            // 17 is the default gravity, which doShowToast forwards to setGravity.
            showToast(context, str, i, 17);
        }
    }

    public static void showToast(Context context, String str, int i, int i2) {
        Object[] objArr = { context, str, Integer.valueOf(i), Integer.valueOf(i2) };
        ChangeQuickRedirect changeQuickRedirect = ToastUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3125445)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3125445);
        } else {
            showToast(context, str, i, i2, null);
        }
    }

    /**
     * The parameters are final so that the posted Runnable can capture them.
     */
    public static void showToast(final Context context, final String str, final int i, final int i2, final View view) {
        Object[] objArr = { context, str, Integer.valueOf(i), Integer.valueOf(i2), view };
        ChangeQuickRedirect changeQuickRedirect = ToastUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14860682)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14860682);
            return;
        }
        if (context == null) {
            return;
        }
        // Off the main thread, the work is posted through ThreadPoolScheduler and runs later, so
        // the caller returns before the message is shown. On the main thread, it runs
        // synchronously.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.doShowToast(context, str, i, i2, view);
                }
            });
        } else {
            doShowToast(context, str, i, i2, view);
        }
    }

    private static void doShowToast(Context context, String str, int i, int i2, View view) {
        Object[] objArr = { context, str, Integer.valueOf(i), Integer.valueOf(i2), view };
        ChangeQuickRedirect changeQuickRedirect = ToastUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11366933)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11366933);
            return;
        }
        // Falls back to LifecycleService's top activity when the context does not resolve to an
        // activity.
        Activity obtainActivity = ActivityUtils.obtainActivity(context);
        if (obtainActivity == null) {
            obtainActivity = LifecycleService.getInstance().getTopActivity();
        }
        if (!ActivityUtils.isValidActivity(obtainActivity) || TextUtils.isEmpty(str)) {
            return;
        }
        // LENGTH_AUTO: long duration for messages over 10 characters, short otherwise
        if (i == -10000) {
            // Examples: "Saved" (5 chars) stays short at -1, "Network unavailable" (19) becomes
            // long at 0, and exactly 10 characters stays short.
            i = str.length() > 10 ? 0 : -1;
        }
        SnackbarBuilder snackbar = SnackbarBuilder.makeForActivity(obtainActivity, str, i).setGravity(i2);
        // The icon view is attached only when one is given.
        if (view != null) {
            snackbar.setVerticalIcon(view);
        }
        snackbar.show();
    }
}
