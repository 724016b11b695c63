/*
 * Wraps a PxeTakeColorView in a Runnable so the static centerTakeColorView step can be handed to
 * anything that executes Runnables.
 */
package com.meituan.android.uitool.plugin;

// 取色任务
public final class PxeTakeColorRunnable implements Runnable {
    public final PxeTakeColorView view;

    private PxeTakeColorRunnable(PxeTakeColorView view) {
        this.view = view;
    }

    /**
     * Sole factory, since the constructor is private.
     */
    public static Runnable create(PxeTakeColorView view) {
        return new PxeTakeColorRunnable(view);
    }

    /**
     * Each run calls PxeTakeColorView.centerTakeColorView once on the held view.
     */
    @Override
    public void run() {
        PxeTakeColorView.centerTakeColorView(this.view);
    }
}
