/*
 * Describes one row of a RecyclerView list: a fixed view type, a layout resource, a factory for
 * its holder, and a back reference to the holder currently showing it. onCreateViewHolder inflates
 * getLayoutID() into the parent and wraps the result with getViewHolder, but only when the
 * requested view type matches. BaseViewHolder.onBindData keeps the back reference current through
 * bindHolder, so getBindHolder returns null once the holder has moved to another item.
 */
package com.dianping.horai.common.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseRecyclerItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction and never changed; BaseAdapter returns it from getItemViewType.
     */
    private int mType;
    private BaseViewHolder mViewHolder;

    public BaseRecyclerItem(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "519a709060dc19e56f2f7c9a048a3e86", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "519a709060dc19e56f2f7c9a048a3e86", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mType = type;
    }

    /**
     * 父布局绑定viewholder，子布局是否需要感知
     */
    public void bindHolder(BaseViewHolder holder) {
        // Passing null clears the link, which is what BaseViewHolder does when it drops this item.
        this.mViewHolder = holder;
    }

    public BaseViewHolder getBindHolder() {
        return mViewHolder;
    }

    public int getType() {
        return mType;
    }

    public abstract int getLayoutID();

    public abstract BaseViewHolder getViewHolder(View itemView);

    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "1f841b197c18ec4b87efd60eab7169bc", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class)) {
            return (BaseViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "1f841b197c18ec4b87efd60eab7169bc", new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        }
        // A mismatched type yields null; e.g. an item of type 3 asked for viewType 1 returns null.
        if (viewType != getType()) {
            return null;
        }
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so its layout parameters apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutID(), parent, false);
        return getViewHolder(v);
    }

    /**
     * Does nothing by default; subclasses override it to react to clicks.
     */
    public void onClick(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "0943a00645c88eedcb979614fa26564e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "0943a00645c88eedcb979614fa26564e", new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

}
