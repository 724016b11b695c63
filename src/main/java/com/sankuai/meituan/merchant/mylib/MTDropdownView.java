package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.Dropdown;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field that opens a dropdown below it when tapped: either one list of items, or a
 * cascade whose parents (cities) each open their children (branches). The picked item goes to
 * the ItemSelectListener, then the dropdown closes. A click listener set by the screen still runs.
 */
public class MTDropdownView extends TextView {
    private PopupWindow popup;
    private ItemSelectListener listener;

    public MTDropdownView(Context context) {
        super(context);
        setClickable(true);
    }

    public MTDropdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnItemClickListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /** One list of items, each shown by its text (Dropdown.Child) or toString. */
    public void setSimpleDropdown(List<?> items) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.mt_dropdown_simple, null);
        ListView list = (ListView) content.findViewById(R.id.list);
        final List<Object> rows = new ArrayList<Object>(items == null ? new ArrayList<Object>() : items);
        list.setAdapter(new RowAdapter(rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(view, rows.get(position));
            }
        });
        setPopupContent(content);
    }

    /** Parents on the left; tapping one lists its children on the right, where one is picked. */
    public void setCascadeDropdown(List<? extends Dropdown.Parent> parents) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.mt_dropdown_cascade_new, null);
        ListView parentList = (ListView) content.findViewById(R.id.parent);
        final ListView childList = (ListView) content.findViewById(R.id.children);
        final List<Object> parentRows = new ArrayList<Object>(parents == null ? new ArrayList<Dropdown.Parent>() : parents);
        parentList.setAdapter(new RowAdapter(parentRows));
        parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showChildren(childList, (Dropdown.Parent) parentRows.get(position));
            }
        });
        if (!parentRows.isEmpty()) {
            showChildren(childList, (Dropdown.Parent) parentRows.get(0));
        }
        setPopupContent(content);
    }

    private void showChildren(ListView childList, Dropdown.Parent parent) {
        final List<Object> children = new ArrayList<Object>();
        if (parent.getChildren() != null) {
            children.addAll(parent.getChildren());
        }
        childList.setAdapter(new RowAdapter(children));
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View view, int position, long id) {
                pick(view, children.get(position));
            }
        });
    }

    private void pick(View view, Object item) {
        dismiss();
        if (listener != null) {
            listener.onItemSelected(view, item);
        }
    }

    private void setPopupContent(View content) {
        dismiss();
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // Outside touches dismiss the popup only when it has a background.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setSelected(false);
            }
        });
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public boolean performClick() {
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            } else {
                setSelected(true);
                popup.showAsDropDown(this);
            }
        }
        return super.performClick();
    }

    private static String textOf(Object item) {
        if (item instanceof Dropdown.Child) {
            return ((Dropdown.Child) item).getString();
        }
        if (item instanceof Dropdown.Parent) {
            return ((Dropdown.Parent) item).getString();
        }
        return String.valueOf(item);
    }

    /** Rows of mt_dropdown_simple_row_new showing each item's text. */
    private class RowAdapter extends ArrayAdapter<Object> {
        RowAdapter(List<Object> rows) {
            super(MTDropdownView.this.getContext(), R.layout.mt_dropdown_simple_row_new, rows);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.mt_dropdown_simple_row_new, parent, false);
            ((TextView) row.findViewById(R.id.name)).setText(textOf(getItem(position)));
            return row;
        }
    }
}
