package com.sankuai.meituan.merchant.bussettle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * One column (level 0, 1 or 2) of the settle-in category picker: the categories' names, the
 * picked one shown selected.
 */
public class CategoryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutRes;
    private final List<Category> data = new ArrayList<>();
    /** -1 when no row is picked. */
    private int selectedPosition = -1;

    public CategoryAdapter(Activity activity, int level, List<Category> categories) {
        this.inflater = LayoutInflater.from(activity);
        if (level == 0) {
            layoutRes = R.layout.category_select_first_list_row;
        } else if (level == 1) {
            layoutRes = R.layout.category_select_second_list_row;
        } else {
            layoutRes = R.layout.category_select_third_list_row;
        }
        if (categories != null) {
            data.addAll(categories);
        }
    }

    public void setData(List<Category> categories) {
        data.clear();
        if (categories != null) {
            data.addAll(categories);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setSelectedPosition(-1);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Category getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(layoutRes, parent, false);
        ((TextView) row.findViewById(R.id.name)).setText(getItem(position).getName());
        row.setSelected(position == selectedPosition);
        return row;
    }
}
