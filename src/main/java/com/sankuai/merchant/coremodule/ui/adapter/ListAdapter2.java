package com.sankuai.merchant.coremodule.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.merchant.platform.base.component.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * The core module's list adapter: rows of one layout bound through
 * {@link #bindItem(ViewHolder, Object, int)} (or its hooks), with header and footer rows
 * ({@link BaseRecyclerAdapter}). Its rows are {@link ViewHolder}s of the platform screens.
 */
public class ListAdapter2<T> extends BaseRecyclerAdapter<T> {
    @LayoutRes
    private final int itemLayout;

    public ListAdapter2(@LayoutRes int layoutId, List<T> data) {
        super(layoutId, data);
        this.itemLayout = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder holder, T item, int position) {
        if (holder instanceof ViewHolder) {
            bindItem((ViewHolder) holder, item, position);
        } else {
            super.bindItem(holder, item, position);
        }
    }

    /**
     * Binds one row; subclasses fill its views here or in one of the hooks it hands on to, in
     * turn: convert, bind, bindView and onBindItem.
     */
    public void bindItem(ViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    public void convert(ViewHolder holder, T item, int position) {
        bind(holder, item, position);
    }

    public void bind(ViewHolder holder, T item, int position) {
        bindView(holder, item, position);
    }

    public void bindView(ViewHolder holder, T item, int position) {
        onBindItem(holder, item, position);
    }

    public void onBindItem(ViewHolder holder, T item, int position) {
        super.bindItem(holder, item, position);
    }
}
