/*
 * Watches a RecyclerView's scrolling to tell when the list has reached its end. Each onScrolled
 * records the vertical delta and the last visible adapter position, and for linear lists also
 * sends a near-bottom flag to the listener given to setListener. When scrolling settles,
 * onScrollStateChanged reads those saved values and calls onBottomReached if the last item was
 * showing after a downward move. The flag is measured against the count from setThreshold or
 * setItemCount, so one of them should be set before scrolling.
 */
package com.sankuai.merchant.coremodule.ui.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class RcvScrollListener extends RecyclerView.OnScrollListener implements ScrollCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String className = getClass().getSimpleName();
    /**
     * Set on the first onScrolled and never re-detected; a subclass that presets it must match the
     * real layout manager, or the casts below fail.
     */
    protected LAYOUT_MANAGER_TYPE layoutManagerType;
    private int scrollState = 0;
    /**
     * dy of the most recent onScrolled; onScrollStateChanged needs it positive, meaning the last
     * move went toward the end.
     */
    private int scrollDy = 0;
    private int bottomOffset = 0;
    private int lastVisiblePosition;
    private int lastPositions[];
    private BottomStateListener listener;
    /**
     * Item count the near-bottom check measures against; with the default 0 the flag is true
     * whenever any item is visible.
     */
    private int threshold = 0;
    private boolean atBottom = false;


    public RcvScrollListener() {
        super();
    }

    public void setListener(BottomStateListener listener, int bottomOffset) {
        this.bottomOffset = bottomOffset;
        this.listener = listener;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 3331, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 3331, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onScrolled(recyclerView, dx, dy);

        scrollDy = dy;

        RecyclerView.LayoutManager layoutManager = recyclerView
                .getLayoutManager();

        // GridLayoutManager extends LinearLayoutManager, so it is tested first; swapping the order
        // would class grids as LINEAR.
        if (layoutManagerType == null) {
            if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
            } else if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                if (listener != null) {
                    int lastItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Example with threshold 10 and bottomOffset 800: last visible 12 gives true;
                    // last visible 9 whose view bottom is 700 gives true, and at 900 gives false;
                    // last visible 5 gives false. The flag is sent on every scroll event, not only
                    // when it changes.
                    if (lastItem < threshold) {
                        if ((lastItem == threshold - 1) && (layoutManager.findViewByPosition(lastItem) != null) && ((layoutManager.findViewByPosition(lastItem).getBottom() < bottomOffset))) {
                            atBottom = true;
                        } else {
                            atBottom = false;
                        }
                    } else {
                        atBottom = true;
                    }
                    listener.onBottomStateChanged(atBottom);
                }
                break;
            // Grid and staggered lists only record the position; the bottom-state listener is fed
            // in the linear case alone.
            case GRID:
                lastVisiblePosition = ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // Staggered layouts report one last position per span, so the largest is taken as
                // the list's last visible item.
                lastVisiblePosition = findMax(lastPositions);
                break;
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 3332, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 3332, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView
                .getLayoutManager();

        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();

        // Needs attached children, an idle state, the last adapter item visible as of the latest
        // onScrolled, and a downward final delta; for example 20 items, last visible 19 and dy 12
        // qualifies, while dy -5 after scrolling back up does not.
        if (childCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisiblePosition >= itemCount - 1 && scrollDy > 0) {

            onBottomReached();
        }
    }

    // Find the biggest element
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    // Possible LayoutManagers
    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /** The list's item count: the last item is the bottom (the threshold of {@link #setThreshold(int)}). */
    public void setItemCount(int itemCount) {
        setThreshold(itemCount);
    }
}
