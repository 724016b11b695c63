package com.sankuai.merchant.food.widget.dropdown.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.food.widget.dropdown.BaseDropDown;
import com.sankuai.merchant.food.widget.dropdown.DropDownItemListener;
import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a food dropdown. A column that is not the last one highlights the browsed item
 * (the temporary tag of its level) and, when tapped, browses into the item's children. The last
 * column marks the chosen item (the committed tag of its level); tapping an item there commits the
 * browsed path and the item, closes the popup and tells the dropdown's item listener.
 */
abstract class DropDownLevelAdapter extends BaseAdapter {
    private static final int SELECTED_COLOR = Color.parseColor("#FF6200");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");
    private static final int BROWSE_BACKGROUND = Color.parseColor("#F5F5F5");

    protected final Context context;
    protected final BaseDropDown dropDown;
    private final int level;
    private final boolean lastLevel;
    private final List<DropDownItem> items = new ArrayList<>();

    DropDownLevelAdapter(Context context, BaseDropDown dropDown, int level, boolean lastLevel) {
        this.context = context;
        this.dropDown = dropDown;
        this.level = level;
        this.lastLevel = lastLevel;
    }

    public void setData(List<DropDownItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
        // The first column opens on the browsed (else the chosen) parent, its children shown next.
        if (level == 0 && !lastLevel) {
            Object tag = dropDown.getTempUniqueCode(0) != null ? dropDown.getTempUniqueCode(0) : dropDown.getUniqueCode(0);
            for (DropDownItem item : items) {
                if (tag != null && tag.equals(item.getUniqueTag())) {
                    onBrowse(item);
                    return;
                }
            }
        }
    }

    /** Shows the children of a browsed item in the next column. */
    protected void onBrowse(DropDownItem item) {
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
        row.findViewById(R.id.img_select).setVisibility(lastLevel && selected ? View.VISIBLE : View.GONE);
        if (!lastLevel) {
            row.setBackgroundColor(selected ? Color.WHITE : BROWSE_BACKGROUND);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(item);
            }
        });
        return row;
    }

    private boolean isSelected(DropDownItem item) {
        Object tag = lastLevel ? dropDown.getUniqueCode(level) : dropDown.getTempUniqueCode(level);
        return tag != null && tag.equals(item.getUniqueTag());
    }

    @SuppressWarnings("unchecked")
    private void onRowClick(DropDownItem item) {
        dropDown.setTempUniqueCode(level, item.getUniqueTag());
        if (!lastLevel) {
            notifyDataSetChanged();
            onBrowse(item);
            return;
        }
        for (int i = 0; i < level; i++) {
            dropDown.setUniqueCode(i, dropDown.getTempUniqueCode(i));
        }
        dropDown.setUniqueCode(level, item.getUniqueTag());
        notifyDataSetChanged();
        dropDown.hide();
        DropDownItemListener listener = dropDown.getOnItemClickListener();
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }
}
