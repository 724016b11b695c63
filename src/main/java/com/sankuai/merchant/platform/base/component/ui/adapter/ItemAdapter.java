package com.sankuai.merchant.platform.base.component.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.merchant.coremodule.ui.adapter.RecyclerAdapter;
import com.sankuai.merchant.platform.base.component.ui.ItemViewHolder;
import com.sankuai.merchant.platform.base.component.ui.ListItemHolder;

import java.util.List;

/**
 * A list adapter of the older list screens: rows of one layout, each a {@link ListItemHolder}. A
 * screen fills a row in convert, bindItem or onBindItem, which hand on in turn; a row none of them
 * fills goes on to the {@link RecyclerAdapter} hooks.
 */
public class ItemAdapter<T> extends RecyclerAdapter<T> {
    @LayoutRes
    private final int itemLayout;

    public ItemAdapter(@LayoutRes int layoutId, List<T> data) {
        super(layoutId, data);
        this.itemLayout = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ListItemHolder(view);
    }

    @Override
    public void convert(ItemViewHolder holder, T item, int position) {
        if (holder instanceof ListItemHolder) {
            convert((ListItemHolder) holder, item, position);
        } else {
            super.convert(holder, item, position);
        }
    }

    protected void convert(ListItemHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(ListItemHolder holder, T item, int position) {
        onBindItem(holder, item, position);
    }

    protected void onBindItem(ListItemHolder holder, T item, int position) {
        super.convert((ItemViewHolder) holder, item, position);
    }

    /** Removes every row. */
    public void clear() {
        clearData();
    }
}
