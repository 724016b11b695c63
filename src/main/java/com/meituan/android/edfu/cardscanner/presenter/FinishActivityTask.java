/*
 * Runnable that finishes the activity it holds. reportResult posts it with runOnUiThread once the
 * result has been handed to the scanner.
 */
package com.meituan.android.edfu.cardscanner.presenter;

import android.support.v4.app.FragmentActivity;

/**
 * 这个 task 需要在 UI 线程里面执行
 */
public final class FinishActivityTask implements Runnable {

    public final FragmentActivity activity;

    private FinishActivityTask(FragmentActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FragmentActivity activity) {
        return new FinishActivityTask(activity);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
