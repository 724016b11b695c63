package com.sankuai.merchant.coremodule.ui.widget.dropdown.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropDownItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The first column of a two-level dropdown: each parent's name, the chosen parent highlighted.
 * Tapping a parent chooses it (level 0 of SecondLevelAdapter2's selection) and shows its children
 * in the second column.
 */
public class FirstLevelAdapter2 extends BaseAdapter {
    private static final int SELECTED_COLOR = Color.parseColor("#FF6200");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final Context context;
    private final TwoLevelDropDown dropDown;
    private final List<DropDownItem> items = new ArrayList<>();

    public FirstLevelAdapter2(Context context, TwoLevelDropDown dropDown) {
        this.context = context;
        this.dropDown = dropDown;
    }

    public void setData(List<DropDownItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
        // The chosen parent's children fill the second column at once.
        Object chosen = SecondLevelAdapter2.getSelectedItem(0);
        for (DropDownItem item : items) {
            if (chosen != null && chosen.equals(item.getUniqueTag())) {
                dropDown.setSecondLevelData(item.getChildList());
                return;
            }
        }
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
        Object chosen = SecondLevelAdapter2.getSelectedItem(0);
        boolean selected = chosen != null && chosen.equals(item.getUniqueTag());
        TextView name = (TextView) row.findViewById(R.id.object_name);
        name.setText(item.nameString());
        name.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        row.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        row.findViewById(R.id.img_select).setVisibility(View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecondLevelAdapter2.setSelectedItem(0, item.getUniqueTag());
                notifyDataSetChanged();
                dropDown.setSecondLevelData(item.getChildList());
            }
        });
        return row;
    }
}
