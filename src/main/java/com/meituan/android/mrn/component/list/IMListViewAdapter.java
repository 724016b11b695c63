/*
 * Declares a list adapter contract combining data-change calls fed by React bridge arrays and maps
 * with RecyclerView-style holder callbacks.
 */
package com.meituan.android.mrn.component.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * T, bounded by RecyclerView.ViewHolder, ties the create, bind, recycle and failed-recycle
 * callbacks to one holder type.
 */
public interface IMListViewAdapter<T extends RecyclerView.ViewHolder> {

    public abstract void renderItem(ReadableArray changedBlocks, ReadableArray sections, double containerWidth);

    public abstract void refreshData();

    /**
     * Receives counts and a position but no data, unlike insertItemData.
     */
    public abstract void removeItemData(int length, int position, int total, double containerWidth);

    public abstract void insertItemData(ReadableArray changedBlocks, int position, int total, double containerWidth);

    public abstract void updateItemData(ReadableMap sections, int length, int position, double containerWidth);

    public abstract void scrollTo(int index, int y, boolean animated);

    /**
     * Lacks public abstract, yet interface methods are implicitly both.
     */
    int getItemViewType(int position);

    public abstract T onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(T holder, int position);

    public abstract void onViewRecycled(T holder);

    public abstract long getItemId(int position);

    public abstract boolean onFailedToRecycleView(T holder);

    public abstract int getItemCount();

    //资源释放
    public abstract void onDestroy();

}
