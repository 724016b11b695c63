/*
 * Provides a default activity hook that does not handle the given FragmentActivity and returns
 * false.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;

public class ActivityHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6223174787983231048L);
    }

    public boolean handleActivity(FragmentActivity fragmentActivity) {
        return false;
    }
}
