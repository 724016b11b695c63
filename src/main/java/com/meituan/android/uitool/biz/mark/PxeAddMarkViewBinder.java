/*
 * Adapts PxeAddMarkCallback to PxeAddMarkView by passing the captured PxeAddMarkView into the
 * static PxeAddMarkView.onMarkCallback.
 */
package com.meituan.android.uitool.biz.mark;

import android.view.View;

public final class PxeAddMarkViewBinder implements PxeAddMarkCallback {

    public final PxeAddMarkView view;

    private PxeAddMarkViewBinder(PxeAddMarkView view) {
        this.view = view;
    }

    public static PxeAddMarkCallback create(PxeAddMarkView view) {
        return new PxeAddMarkViewBinder(view);
    }

    @Override
    public void invoke(View v, int markType, Object who) {
        // The arguments v, markType and who go through in their original order and are not
        // changed, so the handler sees exactly what the caller supplied.
        PxeAddMarkView.onMarkCallback(view, v, markType, who);
    }
}
