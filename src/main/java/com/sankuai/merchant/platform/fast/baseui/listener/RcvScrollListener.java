package com.sankuai.merchant.platform.fast.baseui.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Load-more trigger of a list: when a downward scroll comes to rest with the last item on screen,
 * the list is at its bottom and the next page is asked for. Rows that are only headers do not
 * count as content, so a list of headers alone never asks.
 * <p>
 * The screens override the bottom hook under one of three names (onLoadMore, onReachBottom,
 * onScrolledToBottom); each hands on to the next, so whichever a screen overrides is called.
 */
public abstract class RcvScrollListener extends RecyclerView.OnScrollListener {

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    protected LAYOUT_MANAGER_TYPE layoutManagerType;
    private int lastVisiblePosition;
    private int[] lastPositions;
    private int scrollDy;
    private int headerCount;

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    private unnamed.ScrollVisibilityListener visibilityListener;
    private int visibilityThreshold;
    private Boolean lastVisibility;

    /**
     * Tells the listener, on each change, whether the last header has scrolled up to within
     * threshold px of the list's top (or out of sight): true then, false while more of it shows.
     */
    public void setVisibilityListener(unnamed.ScrollVisibilityListener listener, int threshold) {
        this.visibilityListener = listener;
        this.visibilityThreshold = threshold;
        this.lastVisibility = null;
    }

    private void dispatchVisibility(RecyclerView recyclerView) {
        if (visibilityListener == null || headerCount <= 0) {
            return;
        }
        RecyclerView.ViewHolder lastHeader = recyclerView.findViewHolderForAdapterPosition(headerCount - 1);
        boolean visible;
        if (lastHeader == null) {
            LinearLayoutManager manager = recyclerView.getLayoutManager() instanceof LinearLayoutManager
                    ? (LinearLayoutManager) recyclerView.getLayoutManager() : null;
            visible = manager != null && manager.findFirstVisibleItemPosition() > headerCount - 1;
        } else {
            visible = lastHeader.itemView.getBottom() <= visibilityThreshold;
        }
        if (lastVisibility == null || lastVisibility != visible) {
            lastVisibility = visible;
            visibilityListener.onVisibilityChanged(visible);
        }
    }

    public void onLoadMore() {
        onReachBottom();
    }

    public void onReachBottom() {
        onScrolledToBottom();
    }

    public void onScrolledToBottom() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollDy = dy;
        dispatchVisibility(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManagerType == null) {
            if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
            } else if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }
        switch (layoutManagerType) {
            case LINEAR:
            case GRID:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
                if (lastPositions == null || lastPositions.length != staggered.getSpanCount()) {
                    lastPositions = new int[staggered.getSpanCount()];
                }
                staggered.findLastVisibleItemPositions(lastPositions);
                lastVisiblePosition = findMax(lastPositions);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();
        if (childCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && scrollDy > 0
                && itemCount > headerCount && lastVisiblePosition >= itemCount - 1) {
            onLoadMore();
        }
    }

    private static int findMax(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
