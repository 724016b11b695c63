package com.meituan.doraemon.api.component.imagepicker.widgets.photoview;

import android.graphics.RectF;

/**
 * Also fires when the view bounds change, not only on user zoom.
 */
public interface OnMatrixChangedListener {
    /**
     * Callback for when the Matrix displaying the Drawable has changed. This could be because
     * the View's bounds have changed, or the user has zoomed.
     *
     * @param rect - Rectangle displaying the Drawable's new bounds.
     */
    void onMatrixChanged(RectF rect);
}
