/*
 * Adapts a list of BaseRecyclerItem objects to a RecyclerView, letting each item supply its own
 * view type, inflate its own holder and be bound into that holder. The adapter stores the caller's
 * list by reference and does not copy it, so callers who change the list must notify the adapter.
 * getItemViewType records the last position it was asked about in mPosition, and
 * onCreateViewHolder asks the item at that position to build the holder. Holder creation therefore
 * depends on RecyclerView asking for the type just before it creates a holder. Binding hands the
 * item at the bound position to BaseViewHolder.onBindData.
 */
package com.dianping.horai.common.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 一个适配器维护多个数据Item，数据Item需要单独维护，适配器只做管理不维护数据
 * 需要通知某一个Item刷新界面，那么就是调用
 * adapter.notifyItemChanged(position)
 */
public abstract class BaseAdapter<T extends BaseRecyclerItem> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The methods below check this with PatchProxy.isSupport first; when support is reported, the
     * call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ArrayList<T> dataList;

    public BaseAdapter(ArrayList<T> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "7abcc3d9abdcf268922238b931754e6a", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "7abcc3d9abdcf268922238b931754e6a", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // A null argument becomes an empty list, so getItemCount starts at 0; a non-null list is
        // kept by reference, not copied.
        if (data == null) {
            dataList = new ArrayList<>();
        } else {
            dataList = data;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "97c1a0feca82d655ed49d15ba92e892b", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class)) {
            return (BaseViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "97c1a0feca82d655ed49d15ba92e892b", new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        }
        // mPosition is set by the preceding getItemViewType call
        return dataList.get(mPosition).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, false, "835b59a635050da84dd1cd41028807f9", 4611686018427387904L, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, false, "835b59a635050da84dd1cd41028807f9", new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The holder's onBindData first unlinks whatever item it showed before, so a recycled
        // holder moves over to the item at this position.
        BaseViewHolder bindHolder = holder;
        bindHolder.onBindData(dataList.get(position));
    }

    /**
     * Written only by getItemViewType and read by onCreateViewHolder; e.g. after
     * getItemViewType(4) returns type 3, the holder comes from dataList.get(4), which returns null
     * unless the viewType passed in is also 3.
     */
    private int mPosition;

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "af1cd5a93d3df5a367c8110372c10fce", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "af1cd5a93d3df5a367c8110372c10fce", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Stored before the type is returned so that the creation call that follows can find the
        // same item.
        mPosition = position;
        return dataList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7941feb1f60d1ec6de1f8ea4cba6e7ac", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,false, "7941feb1f60d1ec6de1f8ea4cba6e7ac", new Class[0], Integer.TYPE)).intValue();
        }
        // The null check covers a subclass setting dataList to null, as SettingsAdapter.updateData
        // can.
        return dataList != null ? dataList.size() : 0;
    }
}
