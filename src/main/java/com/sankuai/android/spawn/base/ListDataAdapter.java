/*
 * Keeps the list of items behind an Android adapter and refreshes attached views when the list is
 * replaced. Each method first asks PatchProxy whether the call is redirected through the shared
 * static changeQuickRedirect, and if so dispatches there instead of running its own body.
 */
package com.sankuai.android.spawn.base;

import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<T> items;

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4732933)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4732933);
        } else {
            super.notifyDataSetChanged();
        }
    }

    /**
     * A null list clears the items; otherwise a copy is stored.
     */
    public void setItems(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 6091629)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 6091629);
            return;
        }
        // Keep a defensive copy so later changes to the caller's list don't leak in
        if (list == null) {
            this.items = null;
        } else {
            this.items = new ArrayList<>(list);
        }
        // Runs after the field is assigned, so redrawn views read the new list.
        notifyDataSetChanged();
    }
}
