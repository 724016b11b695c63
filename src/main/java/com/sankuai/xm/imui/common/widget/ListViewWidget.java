/*
 * A base for widgets whose host is an IListViewHost. It reads visible positions and data from the
 * host's ListView, asks the host for more data up to a per-widget cap, and posts selection changes
 * to the list. Host events arrive through onEvent, which ListViewWidgetPanel.dispatchEvent calls
 * on every installed ListViewWidget.
 */
package com.sankuai.xm.imui.common.widget;

import android.view.View;
import android.widget.ListView;

import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.CollectionUtils;

/**
 * 基于ListView的Widget基类
 */
public abstract class ListViewWidget<D> extends Widget<ListViewWidgetPanel.IListViewHost<D>> {

    public static final int DEFAULT_PULL_SIZE = 30;
    /**
     * This is the upper bound that pullData applies to each request. setPullSize stores any value
     * without checking it.
     */
    public int mPullSize = DEFAULT_PULL_SIZE;

    /**
     * Returns null when there is no host or the host's view is not a ListView.
     */
    private ListView getHostView(){
        if (getHost() == null) {
            return null;
        }
        View view = getHost().getHostView();
        if (view instanceof ListView) {
            return (ListView) view;
        }
        return null;
    }

    /**
     * Header views are subtracted so that the result indexes the data list. For example, a first
     * visible position of 3 with 2 headers gives 1. Without a list, this returns 0.
     */
    public int getListViewFirstVisiblePosition() {
        return getHostView() != null ? getHostView().getFirstVisiblePosition() - getHostView().getHeaderViewsCount(): 0;
    }

    public int getListViewLastVisiblePosition() {
        return getHostView() != null ? getHostView().getLastVisiblePosition() - getHostView().getHeaderViewsCount() : 0;
    }

    public void onEvent(ListViewWidgetPanel.ListViewHostEvent<D> event) {
    }

    /**
     * Larger requests are clamped. For example, 50 with the default cap of 30 sends 30, and 10
     * passes through unchanged.
     */
    public void pullData(int size) {
        if (size > mPullSize) {
            size = mPullSize;
        }
        if (getHost() != null) {
            getHost().pullData(size);
        }
    }

    public void setListViewSelection(final int pos) {
        if (getHostView() != null) {
            // The selection is posted to run later on the view's message queue, where the host
            // view is looked up again.
            getHostView().post(Tracing.getTraceRunnable(new Runnable() {
                @Override
                public void run() {
                    getHostView().setSelection(pos);
                }
            }));
        }
    }


    public int getDataListSize() {
        return CollectionUtils.getSize(getHost().getDataList());
    }

    public int getPullSize() {
        return mPullSize;
    }

    public ListViewWidget<D> setPullSize(int size) {
        mPullSize = size;
        return this;
    }

    /**
     * The list counts as ready only when a host exists and its data list is non-empty.
     */
    public boolean isListViewReady() {
        return getHost() != null && CollectionUtils.getSize(getHost().getDataList()) > 0;
    }
}
