/*
 * Success callback of the update request. It ignores the returned PicassoCdnDo and posts a
 * SuccessToastRunnable to the clicked view. On the UI thread that runnable shows a toast and
 * reloads the detail text from the store.
 */
package com.dianping.picassoclient.debug;

import android.view.View;

import com.dianping.picassoclient.model.PicassoCdnDo;

import rx.functions.Action1;

class UpdateSuccessAction implements Action1<PicassoCdnDo> {

    final UpdateClickListener listener;
    final View view;

    UpdateSuccessAction(UpdateClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void call(PicassoCdnDo picassoCdnDo) {
        view.post(new SuccessToastRunnable(this));
    }
}
