/*
 * Extends ListView with an index scroller that is drawn over the rows and gets first chance at
 * touch events. Each constructor creates the scroller; it is passed the adapter and size changes,
 * and setFastScrollEnabled shows it or hides it. Turning fast scrolling off hides the scroller and
 * drops it, and turning it on creates a new one when needed. A fling shows the scroller again only
 * while fast scrolling is on.
 */
package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IndexableListView extends ListView {

    /**
     * Starts false although each constructor creates a scroller, so the scroller draws and takes
     * touches until setFastScrollEnabled(false) removes it.
     */
    boolean fastScrollOn = false;
    FastScroller fastScroller = null;

    public IndexableListView(Context context) {
        super(context);
        fastScroller = new FastScroller(getContext(), this);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fastScroller = new FastScroller(getContext(), this);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fastScroller = new FastScroller(getContext(), this);
    }

    @Override
    public boolean isFastScrollEnabled() {
        return fastScrollOn;
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollOn = enabled;
        if (fastScrollOn) {
            if (fastScroller == null) {
                fastScroller = new FastScroller(getContext(), this);
            }
            fastScroller.show();
        } else {
            if (fastScroller != null) {
                fastScroller.hide();
                fastScroller = null;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The scroller is drawn after the children so it sits on top of the rows.
        super.dispatchDraw(canvas);
        if (fastScroller != null) {
            fastScroller.draw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    private GestureDetector gestureDetector = null;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // When the scroller consumes the event, the list neither scrolls nor passes it to the
        // gesture detector.
        if (fastScroller != null && fastScroller.onTouchEvent(ev)) {
            return true;
        }
        // The detector is built on the first touch that reaches this point and reused after that.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(),
                    new GestureDetector.SimpleOnGestureListener() {

                        @Override
                        public boolean onFling(MotionEvent e1, MotionEvent e2,
                                               float velocityX, float velocityY) {
                            if (fastScroller != null) {
                                if (fastScrollOn)
                                    fastScroller.show();
                            }
                            return super.onFling(e1, e2, velocityX, velocityY);
                        }
                    });
        }
        // Its result is ignored; the list still handles every event itself below.
        gestureDetector.onTouchEvent(ev);

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Intercepting lets the scroller take touches that begin over child rows before the
        // children see them.
        if (fastScroller != null && fastScroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Only a scroller that exists at this moment receives the adapter.
        if (fastScroller != null)
            fastScroller.setAdapter(adapter);
    }

    /**
     * Does nothing once fast scrolling has been turned off, since the scroller is null then.
     */
    public void restartFastScroll() {
        if (fastScroller == null)
            return;

        fastScroller.show();
        fastScroller.reset();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fastScroller != null)
            fastScroller.onSizeChanged(w, h, oldw, oldh);

    }

}
