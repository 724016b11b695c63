package com.sankuai.merchant.coremodule.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.merchant.platform.base.component.ui.BaseViewHolder;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.List;

/**
 * A list adapter of the core module whose rows, all of one layout, are {@link BaseViewHolder}s,
 * bound through {@link #bindItem(BaseViewHolder, Object, int)}.
 */
public class BaseRecyclerAdapter<T> extends ListAdapter2<T> {
    @LayoutRes
    private final int itemLayoutId;

    public BaseRecyclerAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.itemLayoutId = layoutResId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void bindItem(ViewHolder holder, T item, int position) {
        if (holder instanceof BaseViewHolder) {
            bindItem((BaseViewHolder) holder, item, position);
        } else {
            super.bindItem(holder, item, position);
        }
    }

    /** Binds one row; the screens fill its views here. */
    public void bindItem(BaseViewHolder holder, T item, int position) {
        super.bindItem((ViewHolder) holder, item, position);
    }
}
