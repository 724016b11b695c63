/*
 * A pull-to-refresh list that also loads more items when scrolled to its end. onScroll starts a
 * load: it shows the footer spinner, sets isLoading and calls the listener through resetPadding.
 * The screen must then call onLoadMoreComplete or resetHeader to hide the spinner and allow the
 * next load.
 */
package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sankuai.meituan.merchant.R;

/**
 * Adds a load-more footer to PullToRefreshListView. It relies on the superclass fields inflater,
 * isPullingUp, refreshState, scrollState and refreshing.
 */
public class PullAndLoadListView extends PullToRefreshListView {

    private OnLoadMoreListener loadMoreListener;
    private ProgressBar progressBar2;
    private RelativeLayout footer;
    private boolean isLoading = false;

    public PullAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initView(context);
    }

    public PullAndLoadListView(Context context) {
        super(context);
        initView(context);
    }

    public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initView(context);
    }

	public void initView(Context context) {
        // inflater is already set by the superclass constructor. The footer is inflated unattached
        // and then added as the list footer.
        footer = (RelativeLayout) inflater.inflate(R.layout.lib_load_more_footer, this, false);
        progressBar2 = (ProgressBar) footer.findViewById(R.id.load_more_progressBar);

        addFooterView(footer);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** The callback's onAction runs for each load-more. */
    public void setOnLoadMoreListener(final ActionCallback callback) {
        // A null callback clears the listener, which turns load-more off.
        this.loadMoreListener = callback == null ? null : new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                callback.onAction();
            }
        };
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        if (loadMoreListener != null && isPullingUp) {
            // True once the last visible position reaches the total count, e.g. first 10 plus 5
            // visible against 15 items.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

            // header state 4 means a pull-to-refresh is in progress
            if (!isLoading && loadMore && refreshState != 4 && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // isLoading blocks repeat triggers while a load is pending, and an idle scroll
                // state never starts one.
                progressBar2.setVisibility(View.VISIBLE);
                isLoading = true;
                resetPadding();
            }
        }
    }

    public void resetPadding() {
        Log.d("PullToRefreshListView", "onLoadMore");

        if (loadMoreListener != null) {
            // showRefreshingHeader returns true while refreshing holds the 2 set here, until
            // resetHeader sets it back to 0.
            refreshing = 2;
            loadMoreListener.onLoadMore();
        }
    }

    public void resetHeader() {
        isLoading = false;
        refreshing = 0;
        progressBar2.setVisibility(View.GONE);
    }

    /** True from a load-more until onLoadMoreComplete. */
    public boolean isLoadingMore() {
        return isLoading;
    }

    /** The name the screens call resetHeader by. */
    public void onLoadMoreComplete() {
        resetHeader();
    }

    public boolean showRefreshingHeader() {
        return this.refreshing == 2;
    }

}
