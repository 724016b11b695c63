/*
 * Feeds a list of DropDownItem values to an Android list view inside an EPassportDropDown, showing
 * each item as one text row and turning a tap on a row into a selection. getView inflates or
 * reuses a row, bindView fills in its label, and an ItemClickListener on the row calls back into
 * selectItem with that row's position. selectItem closes the drop-down and hands the chosen item
 * to the drop-down's item listener, if one is set. The items list is shared by every method:
 * setItems replaces or clears it and notifies the view, so getCount and getView see the new
 * contents.
 */
package com.meituan.epassport.base.widgets.dropdown;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownAdapter<T extends DropDownItem> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty list from the constructor; setItems stores the caller's list by
     * reference, so later changes the caller makes to that list show up here.
     */
    protected List<T> items;
    /**
     * The drop-down that owns this adapter; selectItem dismisses it and reads its item listener.
     */
    protected EPassportDropDown dropDown;
    protected Context context;

    static {
        com.meituan.android.paladin.b.a("331307e1613fa3160d7a699566bece9c");
    }

    public DropDownAdapter(Context context, EPassportDropDown dropDown) {
        Object[] os = {context, dropDown};
        ChangeQuickRedirect changeQuickRedirect = DropDownAdapter.changeQuickRedirect;
        // Robust hotfix: a patch may replace this body
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "49b55dcaf84e96483199a1d7c60d376f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "49b55dcaf84e96483199a1d7c60d376f");
            return;
        }
        items = new ArrayList<>();
        this.context = context;
        this.dropDown = dropDown;
    }

    public void setItems(final List<T> items) {
        Object[] os = {items};
        ChangeQuickRedirect changeQuickRedirect = DropDownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "3958d6e179c0b9be9abba0ec560c0c63",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "3958d6e179c0b9be9abba0ec560c0c63");
            return;
        }
        // A non-empty list replaces the current one outright.
        if (items != null && !items.isEmpty()) {
            this.items = items;
            notifyDataSetChanged();
            return;
        }
        // Null or empty input empties the current list in place instead of assigning null, so
        // getCount then returns 0; any list a caller passed in earlier is cleared as well.
        if (this.items != null) {
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DropDownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "6b964399f4ac49fd6f3199c27e45f7b2",
                4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "6b964399f4ac49fd6f3199c27e45f7b2");
        }
        // Returns 0 when the list is null.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        Object[] os = {new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = DropDownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "3bf596f94c34c4d333ead16f19f6955b",
                4611686018427387904L)) {
            return PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "3bf596f94c34c4d333ead16f19f6955b");
        }
        // No bounds check here; a position outside 0 to size - 1 makes List.get throw
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id points at a different item after setItems
        // changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object[] os = {new Integer(position), convertView, parent};
        ChangeQuickRedirect changeQuickRedirect = DropDownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c4bb9c6a42853e2e9f86da464fcb5853",
                4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "c4bb9c6a42853e2e9f86da464fcb5853");
        }
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the label is looked up by
        // id only once per inflated row.
        if (convertView == null) {
            // With attachToRoot false, the row gets the parent's layout params but is not added to
            // it, because the list view adds rows itself.
            convertView = LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.a(R.layout.epassport_dropdown_last_level_row), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        // A new listener is set on every bind because a recycled view may have belonged to a
        // different position.
        convertView.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        Object[] os = {holder, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = DropDownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "b0859806360b2c8608032576d0726d42",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "b0859806360b2c8608032576d0726d42");
            return;
        }
        // Guards only against a negative position and a null or empty list; a position at or past
        // the size is not checked here.
        if (position < 0 || items == null || items.isEmpty()) {
            return;
        }
        String text = items.get(position).getLabel();
        // A null or empty label is shown as empty text.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        holder.label.setText(text);
        // The text colour is set on every bind, so new and reused rows look the same.
        holder.label.setTextColor(context.getResources().getColor(R.color.color_111111));
    }

    public final void selectItem(int position, View view) {
        Object[] os = {new Integer(position), view};
        ChangeQuickRedirect changeQuickRedirect = DropDownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "d7d4ae71bb2617fc7def67885debf8b2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "d7d4ae71bb2617fc7def67885debf8b2");
            return;
        }
        // Ignores a stale position: with 3 items, position 3 or more returns without dismissing; a
        // negative position is not caught by this check.
        if (items == null || position >= items.size()) {
            return;
        }
        // Dismisses first, so the listener runs with the drop-down already closed; the listener is
        // optional.
        dropDown.dismiss();
        if (dropDown.getOnItemClickListener() != null) {
            dropDown.getOnItemClickListener().onItemClick(items.get(position));
        }
    }

    /**
     * Holds the row's label TextView, found by id once per inflated row and kept in the row's tag.
     */
    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView label;

        public ViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.object_name);
        }
    }
}
