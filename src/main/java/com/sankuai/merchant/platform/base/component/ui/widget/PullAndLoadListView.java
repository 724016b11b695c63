/*
 * Extends the pull-to-refresh list with a load-more footer. When scrolling reaches the last item,
 * it shows the footer's progress bar, sets loadingMore, and calls the LoadMoreListener once.
 * loadingMore blocks further triggers until resetHeader, loadMoreComplete or onLoadComplete clears
 * it. Each of those also sets refreshState back to 0 and hides the progress bar.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sankuai.merchant.platform.R;

/**
 * 可以加载以及分页的listview
 */
public class PullAndLoadListView extends PullToRefreshListView {
    private RelativeLayout footerView;
    private ProgressBar progressBar;
    private LoadMoreListener loadMoreListener;

    private boolean loadMoreEnabled = true;
    private boolean loadingMore = false;

    public PullAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullAndLoadListView(Context context) {
        super(context);
        init(context);
    }

    public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // attachToRoot is false because addFooterView does the attaching; inflater comes from the
        // superclass.
        footerView = (RelativeLayout) inflater.inflate(R.layout.biz_lib_load_more_footer, this, false);
        progressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progressBar);
        addFooterView(footerView);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The checks run only with a listener set and the superclass's pulling flag true.
        if (loadMoreListener != null && pulling) {
            boolean loadMore =
                    firstVisibleItem + visibleItemCount >= totalItemCount;
            if (loadingMore) {
                return;
            } else {
                // Besides reaching the end, this needs load-more enabled, headerState not 4, and a
                // scroll state other than idle, so a scroll callback while the list is at rest
                // does not trigger a load.
                if (loadMore && loadMoreEnabled && (headerState != 4)
                        && (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
                    progressBar.setVisibility(View.VISIBLE);
                    loadingMore = true;
                    resetHeaderPadding();
                }
            }
        }
    }

    /**
     * Sets refreshState to 2 and calls onLoadMore; startRefreshing reports true until refreshState
     * is reset to 0.
     */
    public void resetHeaderPadding() {
        Log.d("PullToRefreshListView", "onLoadMore");
        if (loadMoreListener != null) {
            refreshState = 2;
            loadMoreListener.onLoadMore();
        }
    }

    public void resetHeader() {
        loadingMore = false;
        refreshState = 0;
        progressBar.setVisibility(View.GONE);
    }

    /** Ends whichever indicator is running, the pull-to-refresh header or the load-more footer. */
    public void onLoadComplete() {
        resetHeader();
        onRefreshComplete();
    }

    /**
     * True only between resetHeaderPadding and a reset of refreshState to 0.
     */
    public boolean startRefreshing() {
        return refreshState == 2;
    }

    /** Whether a load-more started by reaching the bottom is still running. */
    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Ends the load-more: reaching the bottom can trigger the next one, and its progress hides. */
    public void loadMoreComplete() {
        loadingMore = false;
        refreshState = 0;
        progressBar.setVisibility(View.GONE);
    }
}
