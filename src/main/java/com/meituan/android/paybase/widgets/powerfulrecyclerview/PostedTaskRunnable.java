/*
 * Adapts a PowerfulRecyclerView to Runnable by passing it to the static runPostedTask on each run;
 * create is the only way to build one.
 */
package com.meituan.android.paybase.widgets.powerfulrecyclerview;

final class PostedTaskRunnable implements Runnable {

    private final PowerfulRecyclerView view;

    private PostedTaskRunnable(PowerfulRecyclerView view) {

        this.view = view;
    }

    public static Runnable create(PowerfulRecyclerView view) {

        return new PostedTaskRunnable(view);
    }

    @Override
    public void run() {

        PowerfulRecyclerView.runPostedTask(view);
    }
}
