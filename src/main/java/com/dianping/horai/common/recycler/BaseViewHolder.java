/*
 * Base holder that finds its child views once at construction and then binds one item after
 * another. The constructor calls the abstract bindView before any subclass constructor body runs.
 * For that reason subclasses must not give their view fields initializers, because an initializer
 * would overwrite what bindView set. onBindData swaps the bound item so that each item's back
 * reference points only at the holder that currently shows it.
 */
package com.dianping.horai.common.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseViewHolder<T extends BaseRecyclerItem> extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseViewHolder(View view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ca573fb763004a85caa9c6ef865ee2ea", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ca573fb763004a85caa9c6ef865ee2ea", new Class[]{View.class}, Void.TYPE);
            return;
        }
        bindView(view);
    }

    public abstract void bindView(View view);

    /**
     * The item currently shown, or null before the first bind.
     */
    protected T mData;

    public abstract void bindData(T data);

    public void onBindData(T data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "3fb963f367dde3ff56fef183871398ed", 4611686018427387904L, new Class[]{BaseRecyclerItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "3fb963f367dde3ff56fef183871398ed", new Class[]{BaseRecyclerItem.class}, Void.TYPE);
            return;
        }
        // The previous item is unlinked first so it no longer reports this recycled holder; data
        // must be non-null because bindHolder is called on it.
        if (mData != null) {
            mData.bindHolder(null);
        }
        mData = data;
        mData.bindHolder(this);
        bindData(mData);
    }

}
