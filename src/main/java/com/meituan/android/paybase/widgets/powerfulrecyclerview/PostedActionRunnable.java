/*
 * Adapts a PowerfulRecyclerView to Runnable: each run calls that view's runPostedAction, so code
 * accepting only a Runnable can trigger it.
 */
package com.meituan.android.paybase.widgets.powerfulrecyclerview;

final class PostedActionRunnable implements Runnable {

    private final PowerfulRecyclerView view;

    private PostedActionRunnable(PowerfulRecyclerView view) {

        this.view = view;
    }

    public static Runnable create(PowerfulRecyclerView view) {

        return new PostedActionRunnable(view);
    }

    @Override
    public void run() {

        view.runPostedAction();
    }
}
