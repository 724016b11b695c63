/*
 * Default handler whose two hooks return false for any activity and throwable, so it takes neither
 * errors nor back presses.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;

public class FragmentErrorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8029707893693513518L);
    }

    public boolean handleError(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    public boolean handleBackPressed(FragmentActivity activity) {
        return false;
    }
}
