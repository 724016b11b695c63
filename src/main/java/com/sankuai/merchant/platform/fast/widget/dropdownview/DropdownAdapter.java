/*
 * Feeds a RecyclerView with a flat list of DropdownItem rows and reports selection to one
 * OnSelectListener. setItems replaces the list, refreshes the view and scans for rows that the
 * current DropdownSelection matches, falling back to a default report when none match.
 * onBindViewHolder binds each row through DropdownItemHolder with its selected state and wires row
 * clicks to the listener. The filter and listener are plain fields, so both must be set before
 * setItems for its scan to report anything.
 */
package com.sankuai.merchant.platform.fast.widget.dropdownview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.DropdownSelection;

import java.util.ArrayList;
import java.util.List;

public class DropdownAdapter extends RecyclerView.Adapter<DropdownItemHolder>{
    static {
        com.meituan.android.paladin.b.a("0592bb2955830fdd233d831ce77fed2b");
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * setItems copies the caller's elements into this list instead of keeping the caller's list.
     */
    public List<DropdownItem> items;
    public OnSelectListener listener;
    /**
     * Decides which rows count as selected; while it is null, no row is selected.
     */
    public DropdownSelection filter;

    public interface OnSelectListener {
        /**
         * 选择了某一项
         */
        void onItemSelected(DropdownItem item, int position);
        /**
         * 点击了某一项
         */
        void onItemClick(DropdownItem item);
        /**
         * 选择了默认项
         */
        void onDefaultSelected(DropdownItem item);
    }

    /**
     * When PatchProxy reports support for a call, it handles the call through accessDispatch and
     * the body below is skipped; the same guard opens each method that follows.
     */
    public DropdownAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa2d23747c1ab68c9b7b73b0d466c4d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa2d23747c1ab68c9b7b73b0d466c4d9");
            return;
        }
        items = new ArrayList<>();
    }

    public void setFilter(DropdownSelection filter) {
        this.filter = filter;
    }

    /**
     * Every matching row fires onItemSelected with its index, so with matches at 1 and 3 the
     * listener hears 1 and then 3, and selectedIndex ends at 3. With no match it fires
     * onDefaultSelected with the first row, or with null when the list is empty or was null.
     */
    public void setItems(List<? extends DropdownItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "5ab72d6541a1946e2805b00bfca1253e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "5ab72d6541a1946e2805b00bfca1253e");
            return;
        }
        items.clear();
        // A null list leaves the adapter empty rather than failing.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
        int selectedIndex = -1;
        for (int index = 0; index < items.size(); index++) {
            DropdownItem item = items.get(index);
            if (isSelected(item)) {
                selectedIndex = index;
                if (listener != null) {
                    listener.onItemSelected(item, selectedIndex);
                }
            }
        }
        if (selectedIndex == -1 && listener != null) {
            if (items.size() > 0) {
                listener.onDefaultSelected(items.get(0));
            } else {
                listener.onDefaultSelected(null);
            }
        }
    }

    @Override
    public DropdownItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "b29f49ddbd76ccb40c00b91a1bf77692", 4611686018427387904L)) {
            return (DropdownItemHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "b29f49ddbd76ccb40c00b91a1bf77692");
        }
        return new DropdownItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(DropdownItemHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "2cd695a1492b03f492f3acd95004bc19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "2cd695a1492b03f492f3acd95004bc19");
            return;
        }
        // Binding a matching row calls onItemSelected with -1 as its position, unlike the indexed
        // calls from setItems, and this repeats each time the row is rebound.
        final DropdownItem item = items.get(position);
        if (isSelected(item)) {
            holder.bind(item, true);
            if (listener != null) {
                listener.onItemSelected(item, -1);
            }
        } else {
            holder.bind(item, false);
        }
        // A new click listener is set on every bind so that a click reports the item now bound to
        // this reused view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "55e3e8bdccb748f9dd1dfe443bc58564", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "55e3e8bdccb748f9dd1dfe443bc58564");
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c18b8264111981d44f1df7f7483a32c2", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c18b8264111981d44f1df7f7483a32c2")).intValue();
        }
        return items.size();
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false when no filter is set; otherwise the filter's matchesAny decides.
     */
    private boolean isSelected(DropdownItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "e078dd2dfdbdfc49040909df3f426f44", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "e078dd2dfdbdfc49040909df3f426f44")).booleanValue();
        }
        if (filter == null) {
            return false;
        }
        return filter.matchesAny(item);
    }

}
