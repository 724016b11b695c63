/*
 * Turns a click into a call to the static PxeAddMarkView.onFirstClick, passing the PxeAddMarkView
 * fixed at creation together with the view that was clicked.
 */
package com.meituan.android.uitool.biz.mark;

import android.view.View;

public final class PxeAddMarkFirstClickListener implements View.OnClickListener {

    public final PxeAddMarkView view;

    private PxeAddMarkFirstClickListener(PxeAddMarkView view) {
        this.view = view;
    }

    /**
     * The constructor is private, so create is the only way to get an instance, and the returned
     * listener is typed only as View.OnClickListener.
     */
    public static View.OnClickListener create(PxeAddMarkView view) {
        return new PxeAddMarkFirstClickListener(view);
    }

    @Override
    public void onClick(View view1) {
        PxeAddMarkView.onFirstClick(view, view1);
    }
}
