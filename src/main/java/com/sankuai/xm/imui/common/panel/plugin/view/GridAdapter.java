/*
 * Wraps a pluggable AdapterDelegate as a RecyclerView adapter: creating holders, binding them and
 * counting items all go to the delegate once setAdapterDelegate has been called, and before that
 * the adapter yields a null holder and zero items. It also stores a row and a column count that
 * start at 1 and accept only positive values. The setters return the adapter so calls can be
 * chained.
 */
package com.sankuai.xm.imui.common.panel.plugin.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridAdapter extends RecyclerView.Adapter<AdapterDelegate.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setAdapterDelegate is called; each forwarding callback checks it and falls back
     * instead of calling through.
     */
    private AdapterDelegate mDelegate;
    private int mRow;
    private int mCol;

    static {
        b.a("f563c31069bdf0921733d0e5ad0ac7e7");
    }

    public GridAdapter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6462b3f81a29f065bfd0fbdba5a4b8b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6462b3f81a29f065bfd0fbdba5a4b8b9");
            return;
        }
        this.mRow = 1;
        this.mCol = 1;
    }

    /**
     * The position is used as the view type, so the delegate's createViewHolder gets the item
     * position as its viewType, and a holder is only reused for that same position. For example,
     * item 3 gets type 3. Subclasses such as TabBarAdapter rely on this to learn the position at
     * creation time.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public AdapterDelegate.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ed65fb76814ea4d7d24700ed11392a5", 4611686018427387904L) ? (AdapterDelegate.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ed65fb76814ea4d7d24700ed11392a5") : this.mDelegate != null ? this.mDelegate.createViewHolder(viewGroup, i) : null;
    }

    @Override
    public void onBindViewHolder(AdapterDelegate.ViewHolder viewHolder, int i) {
        Object[] objArr = {viewHolder, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "18d32f246072c7dcbbc5c31bb927d019", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "18d32f246072c7dcbbc5c31bb927d019");
        } else if (this.mDelegate != null) {
            this.mDelegate.onBindViewHolder(viewHolder, i);
        }
    }

    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "95851296788454e41e698fda9f966a49", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "95851296788454e41e698fda9f966a49")).intValue() : this.mDelegate != null ? this.mDelegate.getItemCount() : 0;
    }

    public GridAdapter setAdapterDelegate(AdapterDelegate adapterDelegate) {
        this.mDelegate = adapterDelegate;
        return this;
    }

    /**
     * Zero or negative values are ignored and the old value is kept. For example, setCol(0) on a
     * fresh adapter leaves the column count at 1.
     */
    public GridAdapter setCol(int i) {
        if (i > 0) {
            this.mCol = i;
        }
        return this;
    }

    public int getCol() {
        return this.mCol;
    }

    /**
     * Same rule as setCol: only values above zero replace the stored row count.
     */
    public GridAdapter setRow(int i) {
        if (i > 0) {
            this.mRow = i;
        }
        return this;
    }

    public int getRow() {
        return this.mRow;
    }
}
