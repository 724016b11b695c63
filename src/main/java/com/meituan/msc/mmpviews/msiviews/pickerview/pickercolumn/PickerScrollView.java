package com.meituan.msc.mmpviews.msiviews.pickerview.pickercolumn;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The wheel of a picker column: a vertical list of rows (the inner container) that scrolls and settles with one row
 * in the middle of the column. It reports the start of a pick (the finger goes down), the row chosen and the end of
 * the pick; with immediate change on, it reports each row that passes the middle while it scrolls.
 */
public class PickerScrollView extends ScrollView {

    /** What a column reports to its picker. */
    public interface ColumnEventListener {
        void onValueChanged(int index);

        void onPickEnd();

        void onPickStart();
    }

    private final LinearLayout container;
    private ColumnEventListener listener;
    private boolean immediateChange;
    private int value;
    private boolean picking;
    private int lastScrollY = -1;
    private final Runnable settleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == lastScrollY) {
                settle();
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public PickerScrollView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getInnerContainer() {
        return container;
    }

    public void setColumnEventListener(ColumnEventListener listener) {
        this.listener = listener;
    }

    public void setImmediateChange(boolean immediateChange) {
        this.immediateChange = immediateChange;
    }

    public int getValue() {
        return value;
    }

    /** Shows row index in the middle, without reporting it. */
    public void setValue(int index) {
        value = index;
        scrollTo(0, index * getItemHeight());
    }

    /** The height of a row (all rows are as tall as the first), 0 without rows. */
    public int getItemHeight() {
        View first = container.getChildCount() > 0 ? container.getChildAt(0) : null;
        return first == null ? 0 : first.getHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Half a column of room above the first row and below the last, so each row can reach the middle.
        int itemHeight = getItemHeight();
        int pad = Math.max(0, (b - t - itemHeight) / 2);
        if (container.getPaddingTop() != pad || container.getPaddingBottom() != pad) {
            container.setPadding(0, pad, 0, pad);
        }
        super.onLayout(changed, l, t, r, b);
        if (itemHeight > 0) {
            scrollTo(0, value * itemHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(settleCheck);
                if (!picking) {
                    picking = true;
                    if (listener != null) {
                        listener.onPickStart();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastScrollY = -1;
                postDelayed(settleCheck, 50);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (immediateChange && picking) {
            int index = indexAt(t);
            if (index != value) {
                value = index;
                if (listener != null) {
                    listener.onValueChanged(index);
                }
            }
        }
    }

    private int indexAt(int scrollY) {
        int itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return 0;
        }
        int index = Math.round(scrollY / (float) itemHeight);
        return Math.max(0, Math.min(index, container.getChildCount() - 1));
    }

    /** Snaps to the row nearest the middle and reports it (if it changed) and the end of the pick. */
    private void settle() {
        int index = indexAt(getScrollY());
        smoothScrollTo(0, index * getItemHeight());
        if (index != value) {
            value = index;
            if (listener != null) {
                listener.onValueChanged(index);
            }
        }
        if (picking) {
            picking = false;
            if (listener != null) {
                listener.onPickEnd();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(settleCheck);
        super.onDetachedFromWindow();
    }
}
