/*
 * Wraps a loading view in a Runnable, so that running it calls
 * BaseLoadingAndErrorView.showLoadingViewDelayed for that view.
 */
package com.meituan.msc.modules.page.widget;

final class LoadingRunnable implements Runnable {
    private final BaseLoadingAndErrorView view;

    private LoadingRunnable(BaseLoadingAndErrorView baseLoadingAndErrorView) {
        this.view = baseLoadingAndErrorView;
    }

    public static Runnable create(BaseLoadingAndErrorView baseLoadingAndErrorView) {
        return new LoadingRunnable(baseLoadingAndErrorView);
    }

    @Override
    public void run() {
        BaseLoadingAndErrorView.showLoadingViewDelayed(this.view);
    }
}
