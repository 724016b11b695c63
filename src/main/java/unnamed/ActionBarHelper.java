/*
 * Turns on a set of display options on an activity's support action bar and calls two more action
 * bar methods, doing nothing when the activity has no action bar.
 */
package unnamed;

import android.support.v7.app.ActionBar;

import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionBarHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6222228941969626587L);
    }

    public static void setupActionBar(BaseActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a redirect is registered for this method, the call goes to it and the body below is
        // skipped.
        if (PatchProxy.isSupport(args, null, redirect, 5632120)) {
            PatchProxy.accessDispatch(args, null, redirect, 5632120);
            return;
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // Passing 14 as both options and mask turns on exactly the bits in 14 and leaves every
            // other display option as it was.
            actionBar.setDisplayOptions(14, 14);
            actionBar.C(true);
            actionBar.H();
        }
    }
}
