package com.dianping.communication.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks for its next page: when it is scrolled to its last row while no page is being
 * loaded, the load listener hears whether all pages are already in ({@link #setLoadFinished}).
 * Each answer to a page request calls setLoadFinished, which also ends that load.
 */
public class SimpleListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        /** @param isfinish true when every page is already loaded */
        void onLoad(boolean isfinish);
    }

    private OnLoadListener onLoadListener;
    private boolean loading;
    private boolean loadFinished;

    public SimpleListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /** Ends the page load under way; {@code finished} tells whether more pages remain. */
    public void setLoadFinished(boolean finished) {
        loadFinished = finished;
        loading = false;
    }

    public boolean isLoadFinished() {
        return loadFinished;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLoadListener == null || loading || totalItemCount == 0) {
            return;
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (!loadFinished) {
                loading = true;
            }
            onLoadListener.onLoad(loadFinished);
        }
    }
}
