/*
 * Runnable that finishes the activity it holds. closePage posts one with runOnUiThread after the
 * close has been reported to the scanner.
 */
package com.meituan.android.edfu.cardscanner.presenter;

import android.support.v4.app.FragmentActivity;

/**
 * Functions finishing activity in UI thread.
 */
public final class FinishActivityRunnable implements Runnable {

    public final FragmentActivity activity;

    private FinishActivityRunnable(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Returned as a plain Runnable, so callers depend only on run().
     */
    public static Runnable create(FragmentActivity activity) {
        return new FinishActivityRunnable(activity);
    }

    @Override
    public void run() {
        activity.finish();
    }

}
