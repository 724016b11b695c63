/*
 * Default error hook for a FragmentActivity: both methods return false for any input, so it
 * neither consumes a back press nor handles the Throwable passed in.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;

public class ActivityErrorHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8486352995817781295L);
    }

    public boolean interceptBack(FragmentActivity fragmentActivity) {
        return false;
    }

    public boolean handleError(FragmentActivity fragmentActivity, Throwable throwable) {
        return false;
    }
}
