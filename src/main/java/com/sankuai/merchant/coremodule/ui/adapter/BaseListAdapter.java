package com.sankuai.merchant.coremodule.ui.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.sankuai.merchant.coremodule.ui.listener.ListLoadListener;
import com.sankuai.merchant.platform.base.component.ui.ItemViewHolder;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.List;

/**
 * The adapter of the list screens (BaseListActivity, BaseListFragment): item rows of one layout
 * bound through {@link RecyclerAdapter}'s hooks, the load-more footer those screens add, and the
 * screen as the listener of row taps. A row is bound by whichever bindItem overload the screen
 * overrides.
 */
public class BaseListAdapter<T> extends RecyclerAdapter<T> {

    public BaseListAdapter(@LayoutRes int layoutId, List<T> data) {
        super(layoutId, data);
    }

    @Override
    public void bindItem(ItemViewHolder holder, T item, int position) {
        bindView(holder, item, position);
    }

    /** Binds one row; by default on through RecyclerAdapter's hooks. */
    public void bindView(ItemViewHolder holder, T item, int position) {
        super.bindItem(holder, item, position);
    }

    /** Ends the ItemViewHolder chain in the plain ViewHolder chain (from its convert on), for screens that bind there. */
    @Override
    protected void bindData(ViewHolder holder, T item, int position) {
        convert((com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder) holder, item, position);
    }

    /** Shows the load-more footer while a next page is on its way (or can be had), else hides it. */
    public void setLoadingMore(boolean loadingMore) {
        setFooterVisible(loadingMore);
    }

    public void setListLoadListener(ListLoadListener<T> listener) {
        setOnItemClickListener(listener);
    }

    public void removeHeaderView(View header) {
        removeHeader(header);
    }

    public void removeFooterView(View footer) {
        removeFooter(footer);
    }

    /** Appends a page of items; returns the new item count (the next offset). */
    public int addAll(List<T> list) {
        return appendData(list);
    }
}
