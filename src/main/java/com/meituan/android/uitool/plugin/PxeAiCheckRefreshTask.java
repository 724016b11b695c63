/*
 * Adapts a PxeAiCheckView into a Runnable whose run passes the held view to the static
 * PxeAiCheckView.refresh.
 */
package com.meituan.android.uitool.plugin;

public final class PxeAiCheckRefreshTask implements Runnable {
    public final PxeAiCheckView view;

    private PxeAiCheckRefreshTask(PxeAiCheckView view) {
        this.view = view;
    }

    /**
     * Sole factory, since the constructor is private.
     */
    public static Runnable create(PxeAiCheckView view) {
        return new PxeAiCheckRefreshTask(view);
    }

    @Override
    public void run() {
        PxeAiCheckView.refresh(this.view);
    }
}
