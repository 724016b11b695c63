package com.sankuai.merchant.platform.fast.baseui.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.merchant.platform.fast.baseui.ui.ItemViewHolder;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;

import java.util.List;

import unnamed.HeaderFooterAdapter;

/**
 * The list adapter of the platform screens: a {@link HeaderFooterAdapter} (items, headers above,
 * one footer below that shows while more pages may follow) whose rows are inflated from one layout
 * into a {@link ViewHolder}, under the names the screens call.
 * <p>
 * The screens override the bind hook under one of several names (convert, bindItem, bind,
 * bindData, onBind, onBindItem); each hands on to the next, so whichever a screen overrides is
 * called. A subclass with its own holders overrides onCreateItemViewHolder and the three-argument
 * onBindViewHolder; one with several row kinds gives them by getDataViewType.
 */
public class BaseRecyclerAdapter<T> extends HeaderFooterAdapter<T> {
    private static final int TYPE_HEADER = Integer.MAX_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    public BaseRecyclerAdapter() {
        super();
    }

    public BaseRecyclerAdapter(@LayoutRes int layoutId, List<T> data) {
        super(layoutId, data);
    }

    // ---- data

    public List<T> getData() {
        return items;
    }

    public List<T> getDataList() {
        return items;
    }

    public T getItem(int dataPosition) {
        return getItem2(dataPosition);
    }

    public int indexOf(T item) {
        return indexOfItem(item);
    }

    /** Replaces the items; null empties the list. */
    public void setData(List<T> list) {
        if (list != items) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void updateItems(List<T> list) {
        setData(list);
    }

    /** Rebinds the row of an item that changed in place. */
    public void updateItem(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(getHeaderCount() + index);
        }
    }

    /** Appends a page; returns how many items the list holds now. */
    public int addData(List<T> list) {
        if (list != null) {
            appendItems(list);
        }
        return items.size();
    }

    public int appendData(List<T> list) {
        return addData(list);
    }

    public int append(List<T> list) {
        return addData(list);
    }

    /** Puts a page before the current items; the caller announces the inserted range. */
    public void addDataToTop(List<T> list) {
        if (list != null && !list.isEmpty()) {
            items.addAll(0, list);
        }
    }

    public void prependData(List<T> list) {
        addDataToTop(list);
        if (list != null && !list.isEmpty()) {
            notifyItemRangeInserted(getHeaderCount(), list.size());
        }
    }

    public void clearData() {
        clear();
    }

    // ---- headers and footer

    public void addHeaderView(View header) {
        addHeader(header);
    }

    /** The one footer row; a later footer replaces the earlier one. */
    public void addFooterView(View footer) {
        addFooter(footer);
    }

    public void setFooterView(View footer) {
        addFooter(footer);
    }

    /** Puts the header above all others. */
    public void addHeaderViewAtStart(View header) {
        insertHeaderAtTop(header);
    }

    public void removeHeaderView(View header) {
        removeHeader(header);
    }

    public void removeFooterView(View footer) {
        removeFooter(footer);
    }

    public boolean hasFooterView() {
        return isFooterVisible() && !footers.isEmpty();
    }

    public boolean hasFooter() {
        return hasFooterView();
    }

    public void setHasMore(boolean hasMore) {
        setFooterVisible(hasMore);
    }

    public void setFooterEnabled(boolean enabled) {
        setFooterVisible(enabled);
    }

    public void setShowFooter(boolean showFooter) {
        setFooterVisible(showFooter);
    }

    public void setItemClickListener(unnamed.ItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    /** Row taps for a listener that is of both listener types (the list screens). */
    public void setOnItemClickListener(com.sankuai.merchant.platform.fast.baseui.listener.OnItemClickListener<T> listener) {
        setOnItemClickListener((unnamed.ItemClickListener<T>) listener);
    }

    /** Row taps for a listener of the platform's own listener type. */
    public void setOnItemClickListener(final com.sankuai.merchant.platform.fast.baseui.listener.ItemClickListener<T> listener) {
        setOnItemClickListener(listener == null ? null : new unnamed.ItemClickListener<T>() {
            @Override
            public void onItemClick(View view, T item) {
                listener.onItemClick(view, item);
            }
        });
    }

    /** Appends the items; returns the new item count. */
    public int addAll(List<T> list) {
        return appendData(list);
    }

    // ---- rows

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        return type == 0 ? getDataViewType(position - getHeaderCount()) : type;
    }

    /** The view type of an item row; one type unless a subclass has several row kinds. */
    public int getDataViewType(int dataPosition) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, T item, int position) {
        onBindViewHolder(holder, item, position);
    }

    /** Binds one item row; the default binds a {@link ViewHolder} row through convert. */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position) {
        if (holder instanceof ViewHolder) {
            convert((ViewHolder) holder, item, position);
        }
    }

    public void convert(ViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(ViewHolder holder, T item, int position) {
        bind(holder, item, position);
    }

    public void bind(ViewHolder holder, T item, int position) {
        bindData(holder, item, position);
    }

    public void bindData(ViewHolder holder, T item, int position) {
        onBind(holder, item, position);
    }

    public void onBind(ViewHolder holder, T item, int position) {
        onBindItem(holder, item, position);
    }

    public void onBindItem(ViewHolder holder, T item, int position) {
        bindView(holder, item, position);
    }

    /** Hands an {@link ItemViewHolder} row (the rows this adapter inflates) on to bindItemView. */
    public void bindView(ViewHolder holder, T item, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItemView((ItemViewHolder) holder, item, position);
        }
    }

    /** The last bind hook; rows bound here have nothing before them to call. */
    protected void bindItemView(ItemViewHolder holder, T item, int position) {
    }
}
