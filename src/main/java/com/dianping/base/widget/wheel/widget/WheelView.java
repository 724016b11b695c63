package com.dianping.base.widget.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dianping.base.widget.wheel.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel picker. It shows visibleItems items of its adapter around the current one;
 * dragging or flinging turns it, and when it stops it settles on the nearest item, which becomes
 * the current item. Changing, scrolling and clicking listeners are told of what happens.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int SCROLL_DURATION = 400;
    /** Items are laid out this far past each edge, so a turn never shows an empty slot. */
    private static final int ITEM_OFFSET_PERCENT = 10;
    private static final int SHADOW_COLOR = 0xC0FFFFFF;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight = 0;
    private boolean isCyclic = false;

    private WheelViewAdapter viewAdapter;
    private LinearLayout itemsLayout;
    private int firstItem;

    private int scrollingOffset;
    private boolean isScrollingPerformed;
    private boolean justified = true;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int lastScrollY;
    private boolean isDragging;

    private final Paint linePaint = new Paint();
    private final Paint shadePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (isScrollingPerformed) {
                    scroller.forceFinished(true);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                startScrolling();
                postInvalidateOnAnimation();
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(Color.parseColor("#E1E1E1"));
        linePaint.setStrokeWidth(2f);
        shadePaint.setColor(SHADOW_COLOR);
    }

    // ---------------------------------------------------------------- settings

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidateWheel(false);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index the current item; out of range it wraps on a cyclic wheel and is ignored
     * otherwise. With animated the wheel turns there; changing listeners hear of the change.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated && itemHeight > 0) {
            int distance = index - currentItem;
            if (isCyclic) {
                int shorter = count + Math.min(index, currentItem) - Math.max(index, currentItem);
                if (shorter < Math.abs(distance)) {
                    distance = distance < 0 ? shorter : -shorter;
                }
            }
            scroll(distance, SCROLL_DURATION);
            return;
        }
        scrollingOffset = 0;
        int old = currentItem;
        currentItem = index;
        notifyChangingListeners(old, currentItem);
        invalidate();
    }

    /** Turns the wheel by itemsToScroll items over time milliseconds. */
    public void scroll(int itemsToScroll, int time) {
        int distance = itemsToScroll * itemHeight + scrollingOffset;
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, time);
        startScrolling();
        postInvalidateOnAnimation();
    }

    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            itemsLayout = null;
            scrollingOffset = 0;
        }
        if (currentItem >= itemsCount() && !isCyclic) {
            currentItem = Math.max(0, itemsCount() - 1);
        }
        invalidate();
    }

    // ---------------------------------------------------------------- listeners

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new LinkedList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    // ---------------------------------------------------------------- measuring and drawing

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            return itemHeight;
        }
        int height = getHeight();
        return height > 0 ? height / visibleItems : 0;
    }

    /** Builds the item views from firstItem on, enough to cover the visible items and a margin. */
    private void buildItems(int width) {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        int half = visibleItems / 2 + 1;
        int first = currentItem - half;
        int last = currentItem + half;
        if (scrollingOffset != 0 && itemHeight > 0) {
            int shift = scrollingOffset / itemHeight;
            first -= shift;
            last -= shift;
            if (scrollingOffset > 0) {
                first--;
            } else {
                last++;
            }
        }
        // Reuse item views where they already are.
        List<View> cache = new LinkedList<>();
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            cache.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        firstItem = first;
        int count = itemsCount();
        for (int i = first; i <= last; i++) {
            View convert = cache.isEmpty() ? null : cache.remove(0);
            View view = null;
            if (count > 0 && (isCyclic || (i >= 0 && i < count))) {
                int index = ((i % count) + count) % count;
                view = viewAdapter.getItem(index, convert, itemsLayout);
            } else if (viewAdapter != null) {
                view = viewAdapter.getEmptyItem(convert, itemsLayout);
            }
            if (view == null) {
                view = new View(getContext());
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthMode == MeasureSpec.UNSPECIFIED ? getSuggestedMinimumWidth() : widthSize;
        buildItems(Math.max(width, 1));
        if (itemsLayout.getChildCount() > 0) {
            int h = itemsLayout.getChildAt(0).getMeasuredHeight();
            if (h > 0) {
                itemHeight = h;
            }
        }
        int wanted = itemHeight * visibleItems - itemHeight * ITEM_OFFSET_PERCENT / 50;
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = Math.max(wanted, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() == 0) {
            return;
        }
        buildItems(getWidth());
        int h = getItemHeight();
        if (h <= 0) {
            return;
        }
        int centerTop = (getHeight() - h) / 2;
        // The current item sits in the centre band, moved by the scroll offset.
        int top = centerTop - (currentItem - firstItem) * h + scrollingOffset;
        canvas.save();
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();
        // Fade the items away from the centre and mark the centre band.
        canvas.drawRect(0, 0, getWidth(), centerTop, shadePaint);
        canvas.drawRect(0, centerTop + h, getWidth(), getHeight(), shadePaint);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    // ---------------------------------------------------------------- scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isDragging = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isDragging = false;
        }
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isScrollingPerformed) {
                int h = getItemHeight();
                if (h > 0) {
                    int distance = (int) event.getY() - getHeight() / 2;
                    int items = (distance + (distance > 0 ? h / 2 : -h / 2)) / h;
                    if (items == 0) {
                        notifyClickListeners(currentItem);
                    } else {
                        int count = itemsCount();
                        int target = currentItem + items;
                        if (isCyclic || (target >= 0 && target < count)) {
                            scroll(items, SCROLL_DURATION);
                        }
                    }
                }
            } else if (scroller.isFinished()) {
                justify();
            }
        }
        return true;
    }

    private void notifyClickListeners(int item) {
        for (OnWheelClickedListener listener : new LinkedList<>(clickingListeners)) {
            listener.onItemClicked(this, item);
        }
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            justified = false;
            for (OnWheelScrollListener listener : new LinkedList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            for (OnWheelScrollListener listener : new LinkedList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
            isScrollingPerformed = false;
        }
        invalidate();
    }

    /** Moves the wheel by delta pixels, passing whole items on to the current item. */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int h = getItemHeight();
        if (h <= 0) {
            return;
        }
        int count = itemsCount();
        int items = scrollingOffset / h;
        int pos = currentItem - items;
        if (isCyclic && count > 0) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            items = currentItem;
            pos = 0;
            scrollingOffset = Math.min(scrollingOffset, (items + 1) * h);
        } else if (pos >= count) {
            items = currentItem - count + 1;
            pos = count - 1;
            scrollingOffset = Math.max(scrollingOffset, (items - 1) * h);
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset - items * h;
        if (scrollingOffset > getHeight() && getHeight() > 0) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
        invalidate();
    }

    /** Settles on the nearest item after a turn. */
    private void justify() {
        int h = getItemHeight();
        if (Math.abs(scrollingOffset) > 1 && h > 0) {
            int offset = scrollingOffset;
            if (Math.abs(offset) > h / 2) {
                offset += offset < 0 ? h : -h;
            }
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, offset, SCROLL_DURATION);
            justified = true;
            postInvalidateOnAnimation();
        } else {
            scrollingOffset = 0;
            justified = true;
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        if (!isScrollingPerformed) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = lastScrollY - y;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // A fling at an edge stops there.
            if (!isCyclic && Math.abs(y - scroller.getFinalY()) > 0
                    && ((currentItem == 0 && scrollingOffset > 0) || (currentItem == itemsCount() - 1 && scrollingOffset < 0))) {
                scroller.forceFinished(true);
            }
            postInvalidateOnAnimation();
        } else if (isDragging) {
            return;
        } else if (!justified) {
            justify();
        } else {
            scrollingOffset = 0;
            finishScrolling();
        }
    }
}
