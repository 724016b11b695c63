package com.sankuai.merchant.business.selfsettled.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.merchant.business.ui.FoodSelectBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * One level (column) of {@link FoodSelectBlock}: the nodes of that level by name, with the one
 * picked shown highlighted.
 */
public class SelectAdapter<T extends FoodSelectBlock.SelectNode> extends BaseAdapter {
    private static final int COLOR_SELECTED = 0xFFFF8C3C;

    private final Activity activity;
    private final List<T> items = new ArrayList<>();
    private int selectedPosition = -1;

    public SelectAdapter(Activity activity, int level, List<? extends T> items) {
        this.activity = activity;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void setData(List<? extends T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Empties the level and drops its pick. */
    public void reset() {
        items.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void clear() {
        reset();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** The node picked at this level, or null. */
    public T getSelected() {
        return selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(items.get(position).getName());
        view.setTextColor(position == selectedPosition ? COLOR_SELECTED : Color.DKGRAY);
        return view;
    }
}
