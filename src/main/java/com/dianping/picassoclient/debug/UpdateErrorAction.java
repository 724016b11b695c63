/*
 * Error callback of the update request. It ignores the throwable and posts an ErrorToastRunnable
 * to the clicked view, so the failure toast is shown on the UI thread.
 */
package com.dianping.picassoclient.debug;

import android.view.View;

import rx.functions.Action1;

class UpdateErrorAction implements Action1<Throwable>{

    final UpdateClickListener listener;
    final View view;

    UpdateErrorAction(UpdateClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void call(Throwable throwable) {
        view.post(new ErrorToastRunnable(this));
    }
}
