/*
 * Adapter for the settings list, built on BaseAdapter with plain BaseRecyclerItem rows. It defines
 * the view type numbers that rows are created with, and updateData swaps in a whole new list and
 * redraws every row.
 */
package com.dianping.horai.common.settings;

import com.dianping.horai.common.recycler.BaseAdapter;
import com.dianping.horai.common.recycler.BaseRecyclerItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class SettingsAdapter extends BaseAdapter<BaseRecyclerItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each value must be distinct, because BaseRecyclerItem.onCreateViewHolder compares types for
     * equality and RecyclerView recycles a holder only into rows of the same type.
     */
    public static final int TYPE_COMMON = 1;
    public static final int TYPE_DVD = 0;
    public static final int TYPE_PHONE = 2;
    public static final int TYPE_HEADER = 3;


    public SettingsAdapter(ArrayList<BaseRecyclerItem> data) {
        super(data);
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "25f9eef50c6ea5506e47f1d88e0bfd80", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "25f9eef50c6ea5506e47f1d88e0bfd80", new Class[]{ArrayList.class}, Void.TYPE);

        }
    }

    public void updateData(ArrayList<BaseRecyclerItem> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "558612ae8ee687abc8d86b3f418eb503", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "558612ae8ee687abc8d86b3f418eb503", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // The new list is adopted by reference, and a null list makes getItemCount report 0;
        // notifyDataSetChanged rebinds all rows because no finer change is known.
        dataList = data;
        notifyDataSetChanged();
    }
}
