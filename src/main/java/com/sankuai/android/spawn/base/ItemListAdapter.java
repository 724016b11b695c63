/*
 * Base list adapter that keeps its own copy of the items and refreshes attached views each time a
 * new list is set. Subclasses read the protected items field.
 */
package com.sankuai.android.spawn.base;

import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setItems runs, and goes back to null when setItems is given null.
     */
    protected List<T> items;

    @Override
    public void notifyDataSetChanged() {
        // When PatchProxy reports support for this method, the call is handed to accessDispatch
        // and the body below is skipped.
        if (PatchProxy.isSupport( new Object[0],this,changeQuickRedirect,false,"b600abb103e43e42fe38ae2082a0b6f4",4611686018427387904L)){
            PatchProxy.accessDispatch( new Object[0],this,changeQuickRedirect,false,"b600abb103e43e42fe38ae2082a0b6f4");
            return;
        }
        super.notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        if (PatchProxy.isSupport( new Object[]{items},this,changeQuickRedirect,false,"89e51c756fdfc001d516713d65a1f024",4611686018427387904L)){
            PatchProxy.accessDispatch( new Object[]{items},this,changeQuickRedirect,false,"89e51c756fdfc001d516713d65a1f024");
            return;
        }
        // The copy means later changes to the caller's list do not reach this adapter: if a
        // three-item list is passed and the caller then clears it, the adapter still holds three
        // items until setItems runs again.
        this.items = null == items ? null : new ArrayList<T>(items);
        this.notifyDataSetChanged();
    }
}
