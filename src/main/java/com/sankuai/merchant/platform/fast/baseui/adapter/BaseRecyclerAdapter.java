package com.sankuai.merchant.platform.fast.baseui.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.merchant.platform.fast.baseui.listener.OnItemClickListener;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items, one row layout for all of them, with optional header views
 * above the rows and one footer view (the "more" row) below them. The footer shows only while
 * more pages may follow (setHasMore / setShowFooter).
 * <p>
 * A row is inflated from the layout into a {@link ViewHolder} and bound by the subclass. The
 * screens override the bind hook under one of several names (convert, bindItem, bind, bindData,
 * onBind, onBindItem); each hands on to the next, so whichever a screen overrides is called. A
 * subclass that makes its own holders overrides onCreateItemViewHolder and the three-argument
 * onBindViewHolder instead.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 1;

    @LayoutRes
    protected int layoutId;
    protected final List<T> data = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();
    private View footerView;
    private boolean hasMore;
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter() {
        this(0, null);
    }

    public BaseRecyclerAdapter(@LayoutRes int layoutId, List<T> data) {
        this.layoutId = layoutId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    // ---- data

    public List<T> getData() {
        return data;
    }

    public List<T> getDataList() {
        return data;
    }

    public List<T> getItems() {
        return data;
    }

    public T getItem(int dataPosition) {
        return dataPosition >= 0 && dataPosition < data.size() ? data.get(dataPosition) : null;
    }

    public int indexOf(T item) {
        return data.indexOf(item);
    }

    /** Replaces the items; null empties the list. */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void updateItems(List<T> list) {
        setData(list);
    }

    /** Rebinds the row of an item that changed in place. */
    public void updateItem(T item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(headerViews.size() + index);
        }
    }

    /** Appends a page; returns how many items the list holds now. */
    public int addData(List<T> list) {
        if (list != null && !list.isEmpty()) {
            data.addAll(list);
            notifyDataSetChanged();
        }
        return data.size();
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
            data.addAll(0, list);
        }
    }

    public void prependData(List<T> list) {
        addDataToTop(list);
        if (list != null && !list.isEmpty()) {
            notifyItemRangeInserted(headerViews.size(), list.size());
        }
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        clearData();
    }

    // ---- headers and footer

    public void addHeaderView(View header) {
        if (header != null && !headerViews.contains(header)) {
            headerViews.add(header);
            notifyDataSetChanged();
        }
    }

    /** The one footer row; a later footer replaces the earlier one. */
    public void addFooterView(View footer) {
        footerView = footer;
        notifyDataSetChanged();
    }

    public void setFooterView(View footer) {
        addFooterView(footer);
    }

    public boolean hasFooterView() {
        return footerView != null && hasMore;
    }

    public boolean hasFooter() {
        return hasFooterView();
    }

    public void setHasMore(boolean hasMore) {
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore;
            notifyDataSetChanged();
        }
    }

    public void setShowFooter(boolean showFooter) {
        setHasMore(showFooter);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return headerViews.size() + data.size() + (hasFooterView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER_BASE + position;
        }
        if (hasFooterView() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return getDataViewType(position - headerViews.size());
    }

    /** The view type of an item row; one type unless a subclass has several row kinds. */
    public int getDataViewType(int dataPosition) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new ViewHolder(detached(footerView));
        }
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
            return new ViewHolder(detached(headerViews.get(viewType - TYPE_HEADER_BASE)));
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_FOOTER || (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size())) {
            return;
        }
        final int dataPosition = position - headerViews.size();
        final T item = getItem(dataPosition);
        holder.itemView.setOnClickListener(onItemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item);
                }
            }
        });
        onBindViewHolder(holder, item, dataPosition);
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
    }
}
