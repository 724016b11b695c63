/*
 * Feeds the left-hand city column of CategoryDropdown from a list of CityCategory given at
 * construction. getView binds the city name and attaches a CategoryParentListAdapter$1 click
 * handler for the row. It also compares each city's id with the dropdown's cityId to mark the
 * selected row. Binding that selected row pushes its name and categories into the dropdown, so the
 * child column follows the current city.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityCategory;

import java.util.List;

public class CategoryParentListAdapter extends BaseAdapter {

    List<CityCategory> cities;
    CategoryDropdown dropdown;
    private Context context;


    public CategoryParentListAdapter(Context context, CategoryDropdown dropdown, List<CityCategory> cities) {
        this.cities = cities;
        this.context = context;
        this.dropdown = dropdown;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CategoryParentListAdapter$ViewHolder holder;
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.mt_dropdown_parent_row, viewGroup, false);
            holder = new CategoryParentListAdapter$ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CategoryParentListAdapter$ViewHolder) view.getTag();
        }
        // The count view is hidden on every row.
        holder.poiNum.setVisibility(View.GONE);
        bindCityName(view, i);

        view.setOnClickListener(new CategoryParentListAdapter$1(this, i));
        // Runs each time the selected row is bound, so every redraw of the parent list resets the
        // child list to this city.
        if (cities.get(i).getCityId() == dropdown.getCityId()) {
            // 选中行
            view.setBackgroundResource(R.color.bg_dropdown_normal);
            dropdown.setCityName(cities.get(i).getCityName());
            dropdown.setChildCategories(cities.get(i));
        } else {
            view.setBackgroundResource(R.color.bg_light);
        }
        return view;
    }


    private void bindCityName(View view, int position) {
        // Skips binding when the list is null or the index lies outside it.
        if (position >= 0 && cities != null && position <= (cities.size() - 1)) {
            CategoryParentListAdapter$ViewHolder holder = (CategoryParentListAdapter$ViewHolder) view.getTag();
            CityCategory cityCategory = cities.get(position);

            holder.cityName.setText(cityCategory.getCityName());
        }
    }
}
