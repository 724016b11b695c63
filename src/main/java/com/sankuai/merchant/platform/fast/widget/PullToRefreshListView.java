package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * The fast-widget pull-to-refresh list that {@link PullAndLoadListView} extends: the platform's
 * pull-to-refresh list (header, {@code setOnRefreshListener}, {@code onRefreshComplete},
 * {@code isRefreshing}) with the states its load-more subclass reads.
 */
public class PullToRefreshListView extends com.sankuai.merchant.platform.base.component.ui.widget.PullToRefreshListView {

    /** The header state, kept in step after each scroll: 2 pull, 3 release, 4 refreshing. */
    protected int refreshState;

    /** The load-more state that the subclass sets: 2 while more items load, 0 otherwise. */
    protected int state;

    /** True while the list is attached to a window and so can ask for more items. */
    protected boolean isReadyState;

    /** The last scroll state reported to the list (0 idle, 1 touch scroll, 2 fling). */
    protected int currentScrollState;

    public PullToRefreshListView(Context context) {
        super(context);
        refreshState = headerState;
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshState = headerState;
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshState = headerState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isReadyState = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        isReadyState = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        currentScrollState = scrollState;
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        refreshState = headerState;
    }
}
