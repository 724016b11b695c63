/*
 * List that adds a load-more footer with a progress bar to the pull-to-refresh list. onScroll
 * detects that the end of the list is visible and, when allowed, shows the progress bar, sets
 * loading and calls triggerLoadMore, which sets the inherited state to 2 and notifies the
 * listener. The caller must call finishLoadMore when its load ends; until then loading stays true
 * and no further automatic load fires.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sankuai.meituan.merchant.R;

/**
 * {@link PullToRefreshListView} with load more.
 */

public class PullAndLoadListView extends PullToRefreshListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    static {
        com.meituan.android.paladin.a.c(-5668819557198373100L);
    }

    public RelativeLayout footerView;

    public ProgressBar progressBar;

    public OnLoadMoreListener loadMoreListener;// 加载更多的Listener

    /**
     * When false, onScroll never starts a load, though triggerLoadMore can still be called
     * directly.
     */
    public boolean autoLoadEnabled = true; // 是否开启自动加载更多功能，默认开启

    /**
     * Set in onScroll when a load starts and cleared only by finishLoadMore, so repeated scroll
     * events near the end trigger just one load.
     */
    public boolean loading = false;

    public PullAndLoadListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    public PullAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public PullAndLoadListView(Context context) {
        super(context);
        initFooter(context);
    }

    public void initFooter(Context context) {
        // Inflated against this list but not attached, so layout params resolve; addFooterView
        // then adds it.
        footerView = (RelativeLayout)inflater.inflate(com.meituan.android.paladin.a.d(R.layout.biz_lib_load_more_footer), this, false);
        progressBar = (ProgressBar)footerView.findViewById(R.id.load_more_progressBar);
        addFooterView(footerView);
    }

    public void triggerLoadMore() {
        if (null != this.loadMoreListener) {
            // Called directly, this neither sets loading nor shows the progress bar.
            this.state = 2;
            this.loadMoreListener.onLoadMore();
        }
    }
    
    public boolean isLoadingMore() {
        return this.state == 2;
    }

    public void finishLoadMore() {
        this.loading = false;
        this.state = 0;
        progressBar.setVisibility(View.GONE);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (null == loadMoreListener) {
            return;
        }

        // 未处于就绪状态时直接返回
        if(!this.isReadyState) {
            return;
        }

        boolean scrollEnd = false;
        // Example: first 10 plus 5 visible is at least 15 total, so the end is reached.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            scrollEnd = true;
        }

        // All of these must hold; a refreshState of 4 or a currentScrollState of 0 blocks the
        // load.
        if (!loading && scrollEnd && autoLoadEnabled && this.refreshState != 4 && this.currentScrollState != 0) {
            progressBar.setVisibility(View.VISIBLE);
            loading = true;
            triggerLoadMore();
        }

    }
}
