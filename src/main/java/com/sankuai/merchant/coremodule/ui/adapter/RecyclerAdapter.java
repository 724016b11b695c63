package com.sankuai.merchant.coremodule.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.merchant.platform.base.component.ui.ItemViewHolder;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * A list adapter of the home modules and data screens: rows of one layout, each an
 * {@link ItemViewHolder}, with header and footer rows ({@link BaseRecyclerAdapter}). A screen
 * fills a row in one of the hooks, which hand on in turn: convert, bindItem and onBindItem with
 * the {@link ItemViewHolder}, then convert, bindItem and bindData with it as a {@link ViewHolder}.
 */
public class RecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    @LayoutRes
    private final int itemLayout;

    public RecyclerAdapter(@LayoutRes int layoutId, List<T> data) {
        super(layoutId, data);
        this.itemLayout = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position) {
        if (holder instanceof ItemViewHolder) {
            convert((ItemViewHolder) holder, item, position);
        } else {
            super.onBindViewHolder(holder, item, position);
        }
    }

    public void convert(ItemViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(ItemViewHolder holder, T item, int position) {
        onBindItem(holder, item, position);
    }

    public void onBindItem(ItemViewHolder holder, T item, int position) {
        convert((ViewHolder) holder, item, position);
    }

    protected void convert(ViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(ViewHolder holder, T item, int position) {
        bindData(holder, item, position);
    }

    protected void bindData(ViewHolder holder, T item, int position) {
    }
}
