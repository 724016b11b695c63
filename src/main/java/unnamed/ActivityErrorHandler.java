/*
 * Provides a default error handler whose handleError and checkActivityState return false for any
 * activity and throwable, so nothing is reported as handled or accepted.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Default handler that handles no error and accepts no activity.
 */
public class ActivityErrorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8755998978285973535L);
    }

    public boolean handleError(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean checkActivityState(FragmentActivity activity) {
        return false;
    }
}
