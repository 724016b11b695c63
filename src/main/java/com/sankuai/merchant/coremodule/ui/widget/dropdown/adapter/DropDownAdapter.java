package com.sankuai.merchant.coremodule.ui.widget.dropdown.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.BaseDropDown;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.DropDownItemClickListener;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropDownItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a one-level dropdown: each item's name, the chosen one highlighted with a check.
 * Tapping a row chooses it (tapping the chosen row again only counts when duplicate clicks are
 * allowed), closes the popup and tells the dropdown's item listener the item.
 */
public class DropDownAdapter extends BaseAdapter {
    private static final int SELECTED_COLOR = Color.parseColor("#FF6200");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final Context context;
    private final BaseDropDown dropDown;
    private final List<DropDownItem> items = new ArrayList<>();
    private boolean canDuplicateClick;

    public DropDownAdapter(Context context, BaseDropDown dropDown) {
        this.context = context;
        this.dropDown = dropDown;
    }

    public void setCanDuplicateClick(boolean canDuplicateClick) {
        this.canDuplicateClick = canDuplicateClick;
    }

    public void setData(List<DropDownItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DropDownItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.biz_mt_dropdown_last_level_row, parent, false);
        final DropDownItem item = items.get(position);
        boolean selected = isSelected(item);
        TextView name = (TextView) row.findViewById(R.id.object_name);
        name.setText(item.nameString());
        name.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        row.findViewById(R.id.img_select).setVisibility(selected ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(item);
            }
        });
        return row;
    }

    private boolean isSelected(DropDownItem item) {
        Object selected = dropDown.getUniqueCode(0);
        return selected != null && selected.equals(item.getUniqueTag());
    }

    @SuppressWarnings("unchecked")
    private void onRowClick(DropDownItem item) {
        if (isSelected(item) && !canDuplicateClick) {
            dropDown.dismissPopup();
            return;
        }
        dropDown.setUniqueCode(0, item.getUniqueTag());
        dropDown.setTempUniqueCode(0, item.getUniqueTag());
        notifyDataSetChanged();
        dropDown.dismissPopup();
        DropDownItemClickListener listener = dropDown.getOnItemClickListener();
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }
}
