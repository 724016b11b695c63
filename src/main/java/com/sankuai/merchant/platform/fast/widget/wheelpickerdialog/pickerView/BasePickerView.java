package com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.pickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.PickerConfig;
import com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.adpater.WheelAdapter;

/**
 * A vertical wheel of config.visibleCount rows of config.itemHeight each, the middle row being the
 * selected one. Dragging or flinging scrolls it; when it comes to rest it snaps to the nearest row
 * and tells the listener which row that is. Subclasses draw the rows.
 */
public abstract class BasePickerView<T> extends View {
    public PickerConfig config;
    private WheelAdapter<T> adapter;
    private OnSelectedListener onSelectedListener;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /** Content scrolled past the first row, in pixels: row i rests in the middle at i * itemSize. */
    private float scrollOffset;
    private float lastTouchY;
    private int selectedPosition;

    public BasePickerView(Context context) {
        this(context, null);
    }

    public BasePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }

    /**
     * Draws one row. position is the row's place relative to the middle one (-1 above, 1 below),
     * distanceOfItem how far the wheel has moved from rest (positive downward) and distanceOfEdge
     * the row's top edge.
     */
    public abstract void drawItem(Canvas canvas, T item, int currentItem, int position, float distanceOfItem, float distanceOfEdge);

    public void setPickerConfig(PickerConfig config) {
        this.config = config;
        requestLayout();
        invalidate();
    }

    public void setAdapter(WheelAdapter<T> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        setSelectedPosition(selectedPosition, false);
    }

    public WheelAdapter<T> getAdapter() {
        return adapter;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Moves the wheel to a row without telling the listener; the row is kept within the adapter's
     * range.
     */
    public void setSelectedPosition(int position, boolean smooth) {
        int target = clamp(position);
        selectedPosition = target;
        scroller.forceFinished(true);
        if (smooth) {
            scroller.startScroll(0, Math.round(scrollOffset), 0, Math.round(target * getItemSize() - scrollOffset));
        } else {
            scrollOffset = target * getItemSize();
        }
        invalidate();
    }

    public int getItemSize() {
        return getItemHeight();
    }

    public int getItemHeight() {
        return config != null && config.itemHeight > 0 ? config.itemHeight
                : Math.round(55 * getResources().getDisplayMetrics().density);
    }

    public int getItemWidth() {
        return getMeasuredWidth();
    }

    private int getVisibleCount() {
        return config != null && config.visibleCount > 0 ? config.visibleCount : 3;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int position) {
        int count = getCount();
        if (count == 0 || position < 0) {
            return 0;
        }
        return Math.min(position, count - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getItemHeight() * getVisibleCount();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        int itemSize = getItemSize();
        int current = clamp(Math.round(scrollOffset / itemSize));
        float distanceOfItem = current * itemSize - scrollOffset;
        int half = getVisibleCount() / 2;
        float middleTop = half * itemSize;
        for (int position = -half - 1; position <= half + 1; position++) {
            int index = current + position;
            if (index < 0 || index >= count) {
                continue;
            }
            drawItem(canvas, adapter.getItem(index), current, position, distanceOfItem,
                    middleTop + position * itemSize + distanceOfItem);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += lastTouchY - event.getY();
                lastTouchY = event.getY();
                limitOffset();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, Math.round(scrollOffset), 0, Math.round(-velocity), 0, 0,
                            0, (getCount() - 1) * getItemSize());
                    invalidate();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            limitOffset();
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    private void limitOffset() {
        float max = (getCount() - 1) * getItemSize();
        scrollOffset = Math.max(0, Math.min(max, scrollOffset));
    }

    /** Snaps to the nearest row; a row other than the last chosen one is reported. */
    private void settle() {
        int position = clamp(Math.round(scrollOffset / getItemSize()));
        float target = position * getItemSize();
        if (scrollOffset != target) {
            scroller.startScroll(0, Math.round(scrollOffset), 0, Math.round(target - scrollOffset));
            invalidate();
        }
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(this, position);
            }
        }
    }

    public interface OnSelectedListener {
        void onSelected(BasePickerView basePickerView, int position);
    }
}
