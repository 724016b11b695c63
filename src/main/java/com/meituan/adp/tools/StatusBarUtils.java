/*
 * Sets an activity window's status bar color on API 23 and later, and skips the write when the
 * color already matches. Each method first lets PatchProxy dispatch the call through
 * changeQuickRedirect when it reports support, and otherwise runs its own body.
 */
package com.meituan.adp.tools;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.Window;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusBarUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static int unsetColor = -1;

    static {
        b.a("a2238291a444e8e704f3b5f1aaf0b50a");
    }

    public static boolean isStatusBarColorSupported() {
        boolean z = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11103770)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11103770)).booleanValue();
        }
        // Only API 23 and above count as supported, and any earlier version returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            z = true;
        }
        return z;
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int i) {
        Object[] objArr = {activity, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4738354)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4738354);
        } else if (activity != null && isStatusBarColorSupported()) {
            Window window = activity.getWindow();
            // Comparing first means an identical color is never written again.
            if (i != window.getStatusBarColor()) {
                window.setStatusBarColor(i);
            }
        }
    }
}
