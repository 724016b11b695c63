package com.sankuai.meituan.mapsdk.mapview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A zero-sized container that the map view keeps outside its visible area: views put in it are
 * attached to the window (so they lay out and draw, e.g. into marker or callout bitmaps) without
 * showing on the map.
 */
public class ViewAttacherGroup extends FrameLayout {

    public ViewAttacherGroup(Context context) {
        super(context);
        setWillNotDraw(true);
        setVisibility(View.VISIBLE);
        setAlpha(0.0f);
        setClipBounds(new Rect(0, 0, 0, 0));
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /** Each child is laid out at its own measured size, not clipped to this zero-sized group. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
