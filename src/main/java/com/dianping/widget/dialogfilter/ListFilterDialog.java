/*
 * Shows a dialog whose filter view is a list of DPObject options, with an optional header option
 * at the top, and passes the tapped option to the inherited filter listener. The constructor
 * inflates the ListView, attaches the inner adapter and click handler, and installs the list as
 * the dialog's filter view. The header, item and selection setters each store their value and tell
 * the adapter to redraw. The adapter reads these dialog fields on every call, maps row positions
 * onto header plus items, and highlights the row whose ID matches the selected option.
 */
package com.dianping.widget.dialogfilter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.widget.dialogfilter.FilterDialog;
import com.dianping.widget.view.NovaLinearLayout;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ListFilterDialog extends FilterDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key for each option's display label, read for the first text view and for the setGAString
     * call.
     */
    public static final String textName = "text";
    /**
     * Key read as an int count for the second text view; despite the plural name it is read as a
     * single integer.
     */
    public static final String valueName = "values";

    /**
     * When non-null this occupies row 0 and shifts every item down one position.
     */
    public DPObject headerItem;
    public DPObject[] items;
    public DPObject selectedItem;

    /**
     * When false, the count column stays blank whatever value the item holds.
     */
    public boolean showCount;
    public AdapterView.OnItemClickListener handler;
    public Adapter adapter;
    /**
     * Stored here and passed with each row's label to setGAString when rows are bound.
     */
    public String mElementid;

    static {
        a.c(-3263210782298424906L);
    }

    public ListFilterDialog(Activity activity) {
        this(activity, null);
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4461816)) {
            PatchProxy.accessDispatch(args, this, redirect, 4461816);
        }
    }

    public ListFilterDialog(Activity activity, String mElementid) {
        super(activity);
        Object[] args = {activity, mElementid};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support, the call goes to accessDispatch and the early return
        // skips all of the list setup below.
        if (PatchProxy.isSupport(args, this, redirect, 4711694)) {
            PatchProxy.accessDispatch(args, this, redirect, 4711694);
            return;
        }
        // The listener is looked up at click time, so one set after construction is still used;
        // the position goes through adapter.getItem, so tapping row 0 with a header set reports
        // headerItem.
        this.handler = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (ListFilterDialog.this.listener != null) {
                    ListFilterDialog.this.listener.onFilter(ListFilterDialog.this, ListFilterDialog.this.adapter.getItem(position));
                }
            }
        };
        // The parent is passed only for layout parameters and the view is not attached here
        // (false), because setFilterView places it.
        ListView listView = (ListView) getLayoutInflater().inflate(a.d(R.layout.list_filter), getFilterViewParent(), false);
        this.adapter = new Adapter();
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this.handler);
        setFilterView(listView);
        // Assigned last; it is only read later, when getView binds rows.
        this.mElementid = mElementid;
    }

    public void setHeaderItem(DPObject headerItem) {
        Object[] args = {headerItem};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 404675)) {
            PatchProxy.accessDispatch(args, this, redirect, 404675);
            return;
        }
        this.headerItem = headerItem;
        // Redrawing makes getCount and getView read the new header, so existing rows shift down or
        // up by one.
        this.adapter.notifyDataSetChanged();
    }

    public DPObject getHeaderItem() {
        return this.headerItem;
    }

    public void setItems(DPObject[] items) {
        Object[] args = {items};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 857394)) {
            PatchProxy.accessDispatch(args, this, redirect, 857394);
            return;
        }
        this.items = items;
        this.adapter.notifyDataSetChanged();
    }

    public DPObject[] getItems() {
        return this.items;
    }

    public void setSelectedItem(DPObject selectedItem) {
        Object[] args = {selectedItem};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10937940)) {
            PatchProxy.accessDispatch(args, this, redirect, 10937940);
            return;
        }
        this.selectedItem = selectedItem;
        this.adapter.notifyDataSetChanged();
    }

    public DPObject getSelectedItem() {
        return this.selectedItem;
    }

    /**
     * Inner class with no data of its own: every method reads the enclosing dialog's header, items
     * and selection at call time.
     */
    private class Adapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public long getItemId(int i) {
            // Row position doubles as the row id.
            return (long) i;
        }

        private Adapter() {
            Object[] args = {ListFilterDialog.this};
            ChangeQuickRedirect redirect = Adapter.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 5200711)) {
                PatchProxy.accessDispatch(args, this, redirect, 5200711);
            }
        }

        @Override
        public int getCount() {
            // Example: with a header and three items the count is 1 + 3 = 4; null items count as
            // zero rows, so a header alone gives 1.
            int headerCount;
            int itemCount = 0;
            if (ListFilterDialog.this.headerItem == null) {
                headerCount = 0;
            } else {
                headerCount = 1;
            }
            if (ListFilterDialog.this.items != null) {
                itemCount = ListFilterDialog.this.items.length;
            }
            return itemCount + headerCount;
        }

        @Override
        public DPObject getItem(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = Adapter.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 9596772)) {
                return (DPObject) PatchProxy.accessDispatch(args, this, redirect, 9596772);
            } else if (ListFilterDialog.this.headerItem == null) {
                return ListFilterDialog.this.items[i];
            } else {
                if (i == 0) {
                    return ListFilterDialog.this.headerItem;
                }
                return ListFilterDialog.this.items[i - 1];
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            NovaLinearLayout novaLinearLayout;
            Object[] args = {new Integer(i), view, viewGroup};
            ChangeQuickRedirect redirect = Adapter.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 12549557)) {
                return (View) PatchProxy.accessDispatch(args, this, redirect, 12549557);
            }
            // Reuses the recycled row when given one; every property set below is reset on each
            // bind so no stale state carries over.
            if (view == null) {
                novaLinearLayout = (NovaLinearLayout) ListFilterDialog.this.getLayoutInflater().inflate(a.d(R.layout.filter_item), viewGroup, false);
            } else {
                novaLinearLayout = (NovaLinearLayout) view;
            }
            TextView textView = (TextView) novaLinearLayout.findViewById(android.R.id.text1);
            TextView textView2 = (TextView) novaLinearLayout.findViewById(android.R.id.text2);
            DPObject item = getItem(i);
            textView.setText(item.getString(ListFilterDialog.textName));
            int count = item.getInt(ListFilterDialog.valueName);
            // A negative count, or showCount being false, leaves the second text view empty.
            if (count < 0 || !ListFilterDialog.this.showCount) {
                textView2.setText("");
            } else {
                textView2.setText(count + "");
            }
            novaLinearLayout.setGAString(ListFilterDialog.this.mElementid, item.getString(ListFilterDialog.textName));
            // Pair items are matched by string ID, all others by int ID
            String selectedId;
            String itemId;
            if (item.isClass("Pair")) {
                selectedId = ListFilterDialog.this.selectedItem == null ? "" : ListFilterDialog.this.selectedItem.getString("ID");
                itemId = item.getString("ID");
            } else {
                // A null selection compares as the empty string, which String.valueOf of an int
                // never equals, so no non-Pair row is highlighted.
                selectedId = ListFilterDialog.this.selectedItem == null ? "" : String.valueOf(ListFilterDialog.this.selectedItem.getInt("ID"));
                itemId = String.valueOf(item.getInt("ID"));
            }
            // Both rows are compared as strings so the Pair and non-Pair branches share one
            // equality check.
            boolean selected = itemId.equals(selectedId);
            // A selected row gets one text color and the selected background; any other row gets
            // the second color and the normal background.
            textView.setTextColor(selected ? -39679 : -16777216);
            textView2.setTextColor(selected ? -39679 : -16777216);
            Resources resources = ListFilterDialog.this.getContext().getResources();
            novaLinearLayout.setBackgroundDrawable(resources.getDrawable(a.d(selected ? R.drawable.filter_sub_selected : R.drawable.filter_sub_list_item)));
            return novaLinearLayout;
        }
    }
}
