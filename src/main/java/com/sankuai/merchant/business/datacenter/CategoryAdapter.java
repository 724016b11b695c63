package com.sankuai.merchant.business.datacenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.DistrictAndCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The category list of the competitor screen's category drop-down, the drop-down's position
 * marked. Tapping one makes it the drop-down's category (class, category and type ids and name),
 * closes the popup and asks the screen for the nearby shops again.
 */
public class CategoryAdapter extends BaseAdapter {
    private final CompetitorActivity activity;
    private final DistrictAndCategoryDropDown dropDown;
    private final List<DistrictAndCategory.Category> categories = new ArrayList<>();

    public CategoryAdapter(CompetitorActivity activity, DistrictAndCategoryDropDown dropDown, List<DistrictAndCategory.Category> categories) {
        this.activity = activity;
        this.dropDown = dropDown;
        if (categories != null) {
            this.categories.addAll(categories);
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public DistrictAndCategory.Category getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.biz_mt_dropdown_simple_row, parent, false);
        final DistrictAndCategory.Category category = categories.get(position);
        ((TextView) row.findViewById(R.id.content)).setText(category.getName());
        row.setSelected(position == dropDown.getCategorySelectPos());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDown.setCategorySelectPos(position);
                dropDown.setClassId(category.getClassid());
                dropDown.setCategoryId(category.getCategoryid());
                dropDown.setTypeId(category.getTypeid());
                dropDown.setCategoryName(category.getName());
                notifyDataSetChanged();
                dropDown.showSelectedName();
                activity.requestNearPois();
            }
        });
        return row;
    }
}
