package com.sankuai.merchant.platform.base.bussettle;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.model.Category;
import com.sankuai.merchant.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One column (level 1 to 3) of the category picker. A tap on a category with children marks it and
 * shows its children in the next column; a tap on any other category ends the choice: its id and
 * name go back as the result and the screen closes.
 */
public class CategoryAdapter extends BaseAdapter {

    private final CategorySelectActivity activity;
    private final LayoutInflater inflater;
    private final int layoutRes;
    private final int level;
    private final List<Category> items = new ArrayList<>();
    /** -1 means no row is selected. */
    private int selectedPosition = -1;

    public CategoryAdapter(CategorySelectActivity activity, int layoutRes, int level, List<Category> items) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.layoutRes = layoutRes;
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

    /** Drops the selection; the categories stay. */
    public void reset() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /** Empties the column. */
    public void clear() {
        items.clear();
        selectedPosition = -1;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(layoutRes, parent, false);
        final Category item = getItem(position);
        ((TextView) row.findViewById(R.id.name)).setText(item.getName());
        row.setSelected(position == selectedPosition);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Category> children = item.getChildren();
                if (!item.isLeaf() && children != null && !children.isEmpty()) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    activity.showChildren(item, level);
                } else {
                    Intent data = new Intent();
                    data.putExtra("category_id", item.getId());
                    data.putExtra("category_name", item.getName());
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }
        });
        return row;
    }
}
