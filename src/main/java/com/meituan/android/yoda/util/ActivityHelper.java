package com.meituan.android.yoda.util;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Navigation of the verification pages inside their host: going back leaves the page on top
 * (the fragment back stack), and closes the host when no page is left to go back to.
 */
public final class ActivityHelper {
    private static final ActivityHelper INSTANCE = new ActivityHelper();

    private ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    public void goBack(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (manager.getBackStackEntryCount() > 0 && !manager.isStateSaved()) {
                manager.popBackStack();
                return;
            }
        }
        activity.finish();
    }
}
