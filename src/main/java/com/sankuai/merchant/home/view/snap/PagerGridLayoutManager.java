package com.sankuai.merchant.home.view.snap;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the items out in pages of rows x columns, filled row by row; the pages stand side by side
 * (HORIZONTAL) or one under the other (VERTICAL). {@link PagerGridSnapHelper} snaps it a page at a
 * time through {@link #getSnapOffset}, {@link #findSnapView} and the next/previous page's first
 * position. A list of wrap_content height is as tall as the rows of one page.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /** Hears the pages as the list moves. */
    public interface PageListener {
        /** The user started moving the list away from this page. */
        void onPageScrolling(int page);

        /** The list came to rest on this page. */
        void onPageSettled(int page);

        /** The page in view changed; settlingWhenIdle is true once the list has come to rest. */
        void onPageSelected(int page, boolean settlingWhenIdle);

        /** The list rested on this page at this time (SystemClock.uptimeMillis). */
        void onPageEvent(int page, long uptimeMillis);
    }

    private final int rows;
    private final int columns;
    private final int orientation;
    private final int onePageSize;
    private int offsetX;
    private int offsetY;
    private int itemWidth;
    private int itemHeight;
    private int pageWidth;
    private int pageHeight;
    private int currentPage = -1;
    private int pendingPage = -1;
    private int scrollStartPage;
    private boolean continuousScroll = true;
    private boolean selectWhileScrolling = true;
    private PageListener pageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
        this.onePageSize = this.rows * this.columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /** Off: one gesture moves at most one page from where it started. */
    public void setContinuousScrollEnabled(boolean enabled) {
        this.continuousScroll = enabled;
    }

    /** Off: the page is reported selected only when the list comes to rest. */
    public void setSelectWhileScrolling(boolean enabled) {
        this.selectWhileScrolling = enabled;
    }

    public int getPageCount() {
        int count = getItemCount();
        return count <= 0 ? 0 : (count + onePageSize - 1) / onePageSize;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY && getItemCount() > 0 && width > 0) {
            // The height of one page: the rows it fills, each as tall as the first item.
            View first = recycler.getViewForPosition(0);
            int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
            first.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int usedRows = Math.min(rows, (Math.min(getItemCount(), onePageSize) + columns - 1) / columns);
            int wanted = first.getMeasuredHeight() * usedRows + getPaddingTop() + getPaddingBottom();
            recycler.recycleView(first);
            height = View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        } else if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY) {
            height = getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            offsetY = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        int oldWidth = pageWidth;
        int oldHeight = pageHeight;
        pageWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        pageHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (oldWidth > 0 && oldWidth != pageWidth) {
            offsetX = (int) ((long) offsetX * pageWidth / oldWidth);
        }
        if (oldHeight > 0 && oldHeight != pageHeight) {
            offsetY = (int) ((long) offsetY * pageHeight / oldHeight);
        }
        if (pendingPage >= 0 && pageLength() > 0) {
            if (orientation == HORIZONTAL) {
                offsetX = pendingPage * pageWidth;
            } else {
                offsetY = pendingPage * pageHeight;
            }
            pendingPage = -1;
        }
        itemWidth = pageWidth / columns;
        int usedRows = Math.min(rows, (Math.min(getItemCount(), onePageSize) + columns - 1) / columns);
        itemHeight = usedRows == 0 ? 0 : pageHeight / usedRows;
        offsetX = Math.max(0, Math.min(offsetX, maxOffsetX()));
        offsetY = Math.max(0, Math.min(offsetY, maxOffsetY()));
        fill(recycler);
        if (currentPage < 0) {
            setCurrentPage(pageOf(currentOffset()), true);
        }
    }

    private int maxOffsetX() {
        return orientation == HORIZONTAL ? Math.max(0, (getPageCount() - 1) * pageWidth) : 0;
    }

    private int maxOffsetY() {
        return orientation == VERTICAL ? Math.max(0, (getPageCount() - 1) * pageHeight) : 0;
    }

    private int pageLength() {
        return orientation == HORIZONTAL ? pageWidth : pageHeight;
    }

    private int currentOffset() {
        return orientation == HORIZONTAL ? offsetX : offsetY;
    }

    private int pageOf(int offset) {
        int length = pageLength();
        return length <= 0 ? 0 : Math.max(0, Math.min(getPageCount() - 1, (offset + length / 2) / length));
    }

    private Rect itemRect(int position) {
        int page = position / onePageSize;
        int index = position % onePageSize;
        int left = (index % columns) * itemWidth;
        int top = (index / columns) * itemHeight;
        if (orientation == HORIZONTAL) {
            left += page * pageWidth;
        } else {
            top += page * pageHeight;
        }
        return new Rect(left, top, left + itemWidth, top + itemHeight);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        Rect visible = new Rect(offsetX, offsetY, offsetX + pageWidth, offsetY + pageHeight);
        int first = Math.max(0, pageOf(currentOffset()) - 1) * onePageSize;
        int last = Math.min(getItemCount(), first + onePageSize * 3);
        for (int i = first; i < last; i++) {
            Rect rect = itemRect(i);
            if (!Rect.intersects(visible, rect)) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, rect.left - offsetX + getPaddingLeft(), rect.top - offsetY + getPaddingTop(),
                    rect.right - offsetX + getPaddingLeft(), rect.bottom - offsetY + getPaddingTop());
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = clampToGesture(offsetX + dx, maxOffsetX());
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        onOffsetChanged();
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = clampToGesture(offsetY + dy, maxOffsetY());
        int consumed = target - offsetY;
        offsetY = target;
        fill(recycler);
        onOffsetChanged();
        return consumed;
    }

    private int clampToGesture(int offset, int max) {
        int clamped = Math.max(0, Math.min(offset, max));
        if (!continuousScroll) {
            int length = pageLength();
            int low = Math.max(0, (scrollStartPage - 1) * length);
            int high = Math.min(max, (scrollStartPage + 1) * length);
            clamped = Math.max(low, Math.min(clamped, high));
        }
        return clamped;
    }

    private void onOffsetChanged() {
        if (selectWhileScrolling) {
            setCurrentPage(pageOf(currentOffset()), false);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        int page = pageOf(currentOffset());
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            scrollStartPage = page;
            if (pageListener != null) {
                pageListener.onPageScrolling(page);
            }
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            scrollStartPage = page;
            currentPage = -1;
            setCurrentPage(page, true);
            if (pageListener != null) {
                pageListener.onPageSettled(page);
                pageListener.onPageEvent(page, SystemClock.uptimeMillis());
            }
        }
    }

    private void setCurrentPage(int page, boolean idle) {
        if (page == currentPage && !idle) {
            return;
        }
        currentPage = page;
        if (pageListener != null && getPageCount() > 0) {
            pageListener.onPageSelected(page, idle);
        }
    }

    /** How far the list must move for the page of this position to fill the view: {dx, dy}. */
    public int[] getSnapOffset(int targetPosition) {
        int page = Math.max(0, targetPosition) / onePageSize;
        int[] offset = new int[2];
        if (orientation == HORIZONTAL) {
            offset[0] = page * pageWidth - offsetX;
        } else {
            offset[1] = page * pageHeight - offsetY;
        }
        return offset;
    }

    /** The first item of the page nearest to the current position. */
    @Nullable
    public View findSnapView() {
        if (getChildCount() == 0) {
            return null;
        }
        View view = findViewByPosition(pageOf(currentOffset()) * onePageSize);
        return view != null ? view : getChildAt(0);
    }

    public int findNextPageFirstPos() {
        int length = pageLength();
        int page = length <= 0 ? 0 : currentOffset() / length + 1;
        return Math.min(page, Math.max(0, getPageCount() - 1)) * onePageSize;
    }

    public int findPrePageFirstPos() {
        int length = pageLength();
        int page = length <= 0 ? 0 : (currentOffset() + length - 1) / length - 1;
        return Math.max(0, page) * onePageSize;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int[] offset = getSnapOffset(targetPosition);
        return new PointF(Integer.signum(offset[0]), Integer.signum(offset[1]));
    }

    /** Shows the page at once (out-of-range pages are clamped). */
    public void scrollToPage(int page) {
        int target = Math.max(0, Math.min(page, getPageCount() - 1));
        if (orientation == HORIZONTAL) {
            offsetX = target * pageWidth;
        } else {
            offsetY = target * pageHeight;
        }
        pendingPage = pageLength() > 0 ? -1 : target;
        scrollStartPage = target;
        setCurrentPage(target, true);
        requestLayout();
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPage(position / onePageSize);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition((position / onePageSize) * onePageSize);
        startSmoothScroll(scroller);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return maxOffsetX() + pageWidth;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return offsetY;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return maxOffsetY() + pageHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return pageHeight;
    }
}
