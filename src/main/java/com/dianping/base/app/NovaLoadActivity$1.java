/*
 * Forwards a loading-error view's retry callback to the held activity's retry method.
 */
package com.dianping.base.app;

import android.view.View;

import com.dianping.widget.LoadingErrorView;

class NovaLoadActivity$1 implements LoadingErrorView.LoadRetry {
    NovaLoadActivity activity;

    @Override
    public void loadRetry(View view) {
        activity.retry();
    }
}
