/*
 * Turns a click into a call to the static PxeAddMarkView.onThirdClick, passing the PxeAddMarkView
 * fixed at creation together with the view that was clicked.
 */
package com.meituan.android.uitool.biz.mark;

import android.view.View;

public final class PxeAddMarkThirdClickListener implements View.OnClickListener {

    public final PxeAddMarkView view;

    private PxeAddMarkThirdClickListener(PxeAddMarkView view) {
        this.view = view;
    }

    /**
     * The constructor is private, so create is the only way to get an instance, and the returned
     * listener is typed only as View.OnClickListener.
     */
    public static View.OnClickListener create(PxeAddMarkView view) {
        return new PxeAddMarkThirdClickListener(view);
    }

    @Override
    public void onClick(View view1) {
        PxeAddMarkView.onThirdClick(view, view1);
    }
}
