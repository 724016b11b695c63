/*
 * A ListView that hosts a section index overlay and passes drawing, size changes, adapter changes
 * and touches on to it. The overlay draws above the rows and may claim any touch before the list
 * handles it. The fast-scroll flag is kept in this class rather than in the platform. It decides
 * whether a fling shows the overlay, and turning it off discards the overlay.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.SectionIndexOverlay;

public class IndexableListView extends ListView {

    /**
     * Created in every constructor, so it draws and takes touches even while fastScrollEnabled is
     * still false. It becomes null when fast scroll is turned off, which is why each use checks
     * for null.
     */
    public SectionIndexOverlay indexer;
    public boolean fastScrollEnabled = false;
    /**
     * Built lazily on the first touch that the overlay does not take, then reused.
     */
    public GestureDetector gestureDetector = null;

    public IndexableListView(Context context) {
        super(context);
        indexer = new SectionIndexOverlay(getContext(), this);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indexer = new SectionIndexOverlay(getContext(), this);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        indexer = new SectionIndexOverlay(getContext(), this);
    }

    public void refreshIndexer() {
        if (indexer != null) {
            indexer.show();
            indexer.disable();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the child rows so the overlay sits on top.
        super.dispatchDraw(canvas);
        if (indexer != null) {
            indexer.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (indexer != null) {
            // Returning true takes the gesture from the child rows, so a touch the overlay claims
            // never reaches an item.
            if (indexer.onTouchEvent(event)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (indexer != null) {
            indexer.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (indexer != null) {
            if (indexer.onTouchEvent(ev)) {
                return true;
            }
        }
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onFling(MotionEvent ev1,
                                               MotionEvent ev2, float vx, float vy) {
                            if (indexer != null && fastScrollEnabled) {
                                indexer.show();
                            }
                            return super.onFling(ev1, ev2, vx, vy);
                        }
                    }
            );
        }
        // The detector only watches the event; its result is ignored, and the list still scrolls
        // through super.onTouchEvent.
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        // super is not called, so the platform's own fast scroller stays off and only the overlay
        // fills that role.
        fastScrollEnabled = enabled;
        if (enabled) {
            if (indexer == null) {
                indexer = new SectionIndexOverlay(getContext(), this);
            }
            indexer.show();
        } else {
            if (indexer != null) {
                indexer.onScrollIdle();
                indexer = null;
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter is passed to the overlay after the list itself has it.
        if (indexer != null) {
            indexer.setAdapter(adapter);
        }
    }
}
