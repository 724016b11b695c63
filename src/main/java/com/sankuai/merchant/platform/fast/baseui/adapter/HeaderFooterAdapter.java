package com.sankuai.merchant.platform.fast.baseui.adapter;

import android.view.View;

import com.sankuai.merchant.platform.fast.baseui.listener.ItemClickListener;

import java.util.List;

/**
 * The list adapter with header and footer rows under the package the platform screens import:
 * the one {@link unnamed.HeaderFooterAdapter}, with the names the base list screens call.
 */
public abstract class HeaderFooterAdapter<T> extends unnamed.HeaderFooterAdapter<T> {
    public HeaderFooterAdapter() {
        super();
    }

    public HeaderFooterAdapter(int layoutRes, List<T> items) {
        super(layoutRes, items);
    }

    /** Replaces the footer (the adapter holds at most one). */
    public void setFooterView(View footerView) {
        addFooter(footerView);
    }

    public void setFooterEnabled(boolean enabled) {
        setFooterVisible(enabled);
    }

    public void removeFooterView(View footerView) {
        removeFooter(footerView);
    }

    public void addHeaderView(View headerView) {
        addHeader(headerView);
    }

    public void removeHeaderView(View headerView) {
        removeHeader(headerView);
    }

    public void clearItems() {
        clear();
    }

    /** Appends the items and returns the new item count (0 for a null list). */
    public int addItems(List<T> itemList) {
        return appendItems(itemList);
    }

    public void setItemClickListener(final ItemClickListener<T> listener) {
        setOnItemClickListener(listener == null ? null : new unnamed.ItemClickListener<T>() {
            @Override
            public void onItemClick(View view, T item) {
                listener.onItemClick(view, item);
            }
        });
    }
}
