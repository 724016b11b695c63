package com.meituan.android.mrn.router;

import android.app.Activity;

/**
 * Closes MRN pages for the bridge's page handlers.
 */
public class PageRouter {

    /** Finishes the given page; a null or already finishing activity is left alone. */
    public void close(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
    }
}
