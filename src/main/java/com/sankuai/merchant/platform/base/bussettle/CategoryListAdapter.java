package com.sankuai.merchant.platform.base.bussettle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.model.Category;
import com.sankuai.merchant.platform.R;

import java.util.ArrayList;
import java.util.List;

/** One column (level 0 to 2) of the settle-in category picker; the tapped row stays marked. */
public class CategoryListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int level;
    private final List<Category> items = new ArrayList<>();
    /** -1 means no row is selected. */
    private int selectedPosition = -1;

    public CategoryListAdapter(Context context, int level, List<Category> items) {
        this.inflater = LayoutInflater.from(context);
        this.level = level;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** Shows these categories, none selected. */
    public void setData(List<Category> categories) {
        items.clear();
        if (categories != null) {
            items.addAll(categories);
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Category getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layout = level == 0 ? R.layout.biz_category_select_first_list_row
                : level == 1 ? R.layout.biz_category_select_second_list_row
                : R.layout.biz_category_select_third_list_row;
        View row = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        ((TextView) row.findViewById(R.id.name)).setText(getItem(position).getName());
        row.setSelected(position == selectedPosition);
        return row;
    }
}
