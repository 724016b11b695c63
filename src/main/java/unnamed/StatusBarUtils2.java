/*
 * Sets an activity's status bar color behind an API-level check. setStatusBarColor depends on
 * isStatusBarSupported, and both hand off to a PatchProxy replacement when one is registered.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 修改状态栏
 */
public class StatusBarUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int defaultColor = Color.WHITE;

    static {
        com.meituan.android.paladin.a.c(-6426575782554608147L);
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int i) {
        Object[] objArr = {activity, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4738354)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4738354);
        } else if (activity == null || !isStatusBarSupported()) {
        } else {
            Window window = activity.getWindow();
            // A null activity or an API level below 23 turns the call into a no-op, and the window
            // is written only when the requested color differs from the current one, so repeated
            // calls with the same color change nothing.
            if (i != window.getStatusBarColor()) {
                window.setStatusBarColor(i);
            }
        }
    }

    public static boolean isStatusBarSupported() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils2.changeQuickRedirect;
        // Supported from Android 6.0 (API 23, M) upward.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11103770) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11103770)).booleanValue() : Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
