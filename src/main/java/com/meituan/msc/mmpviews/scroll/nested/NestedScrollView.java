package com.meituan.msc.mmpviews.scroll.nested;

import android.content.Context;

/**
 * MSC's nested scroll view: the support library's NestedScrollView, whose scroll-change listener ({@link b})
 * is handed the MSC view that scrolled.
 */
public class NestedScrollView extends android.support.v4.widget.NestedScrollView {

    /** Told of each scroll change: the view, its new scroll x and y, and the old ones. */
    public interface b {
        void a(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public NestedScrollView(Context context) {
        super(context);
    }

    /** Sets the one scroll-change listener (null removes it). */
    public void setOnScrollChangeListener(final b listener) {
        if (listener == null) {
            setOnScrollChangeListener((android.support.v4.widget.NestedScrollView.OnScrollChangeListener) null);
            return;
        }
        setOnScrollChangeListener(new android.support.v4.widget.NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(android.support.v4.widget.NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                listener.a(NestedScrollView.this, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }
}
