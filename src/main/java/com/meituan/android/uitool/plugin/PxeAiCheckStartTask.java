/*
 * Adapts a PxeAiCheckView into a Runnable whose run passes the held view to the static
 * PxeAiCheckView.start.
 */
package com.meituan.android.uitool.plugin;

public final class PxeAiCheckStartTask implements Runnable {
    public final PxeAiCheckView view;

    private PxeAiCheckStartTask(PxeAiCheckView view) {
        this.view = view;
    }

    /**
     * Sole factory, since the constructor is private.
     */
    public static Runnable create(PxeAiCheckView view) {
        return new PxeAiCheckStartTask(view);
    }

    @Override
    public void run() {
        PxeAiCheckView.start(this.view);
    }
}
