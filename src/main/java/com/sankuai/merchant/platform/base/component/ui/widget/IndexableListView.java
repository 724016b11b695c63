/*
 * ListView that draws a SectionIndexOverlay over its children and lets that overlay claim touch
 * events first. Every constructor creates the overlay, which then receives the adapter, size
 * changes and draw calls. setFastScrollEnabled(false) drops the overlay, so those forwards and
 * showIndexBar do nothing until fast scroll is enabled again. The fastScrollActive flag replaces
 * ListView's own fast-scroll state and starts false, though the overlay exists from construction.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.SectionIndexOverlay;

/**
 * 悬浮快速索引列表
 */
public class IndexableListView extends ListView {

    private boolean fastScrollActive = false;

    public IndexableListView(Context context) {
        super(context);
        sideIndexer = new SectionIndexOverlay(getContext(), this);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sideIndexer = new SectionIndexOverlay(getContext(), this);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        sideIndexer = new SectionIndexOverlay(getContext(), this);
    }

    /**
     * Field initializers run before the rest of each constructor body, so this null does not
     * overwrite the overlay created there.
     */
    private SectionIndexOverlay sideIndexer = null;

    private GestureDetector gestureDetector = null;

    @Override
    public boolean isFastScrollEnabled() {
        return fastScrollActive;
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollActive = enabled;
        if (fastScrollActive) {
            // A fresh overlay gets an adapter only from a later setAdapter call, since setAdapter
            // forwards only to an existing overlay.
            if (sideIndexer == null) {
                sideIndexer = new SectionIndexOverlay(getContext(), this);
            }
            sideIndexer.show();
        } else {
            if (sideIndexer != null) {
                sideIndexer.onScrollIdle();
                sideIndexer = null;
            }
        }
    }

    /** Shows the side index bar again, e.g. after new items were set; nothing while it is off. */
    public void showIndexBar() {
        if (sideIndexer != null) {
            sideIndexer.show();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sideIndexer != null) {
            sideIndexer.draw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);


    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Intercept ListView's touch event
        if (sideIndexer != null && sideIndexer.onTouchEvent(ev)) {
            return true;
        }

        // Created lazily on the first touch the overlay does not consume; a fling re-shows the
        // overlay only while fast scroll is enabled.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                       float velocityY) {

                    if (sideIndexer != null && fastScrollActive)
                        sideIndexer.show();

                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            });
        }

        // The detector only observes; the list still handles the event normally.
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Intercept ListView's touch event
        if (sideIndexer != null && sideIndexer.onTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        if (sideIndexer != null) {
            sideIndexer.setAdapter(adapter);
        }
    }

    /**
     * Shows the overlay and then calls disable on it, in that order; does nothing while the
     * overlay is absent.
     */
    public void refreshIndex() {
        if (sideIndexer != null) {
            sideIndexer.show();
            sideIndexer.disable();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sideIndexer != null) {
            sideIndexer.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
