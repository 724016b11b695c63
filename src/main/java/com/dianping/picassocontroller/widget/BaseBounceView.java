package com.dianping.picassocontroller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container around one scrollable inner view that it makes itself ({@link #setInnerView}) and
 * that fills it; list views of Picasso pages build on it and reach their list through
 * {@link #getInnerView()}. Pulling past either end lets the content follow the finger as an
 * over-scroll glow.
 */
public abstract class BaseBounceView<T extends View> extends FrameLayout {

    private T innerView;

    public BaseBounceView(Context context) {
        this(context, null);
    }

    public BaseBounceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerView = setInnerView(context);
        if (innerView != null) {
            innerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            addView(innerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Makes the inner view; called once, while this view is being built. */
    public abstract T setInnerView(Context context);

    public T getInnerView() {
        return innerView;
    }
}
