package com.meituan.android.yoda.interfaces;

import android.graphics.drawable.Drawable;

import com.meituan.android.yoda.widget.drawable.RefreshDrawable;

/**
 * Lets go of a drawable a page no longer shows: a turning refresh icon stops, and the drawable
 * drops its callback so it no longer holds the view.
 */
public interface DrawableReleaser {

    DrawableReleaser DEFAULT = drawable -> {
        if (drawable == null) {
            return;
        }
        if (drawable instanceof RefreshDrawable) {
            ((RefreshDrawable) drawable).setRunning(false);
        }
        drawable.setCallback(null);
    };

    void release(Drawable drawable);
}
