package com.sankuai.merchant.business.datacenter.businessguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityCategory;

import java.util.List;

/**
 * The city column of a {@link CategoryDropdown}. The city whose id is the dropdown's cityId is
 * the selected row: drawing it gives the dropdown its name and shows its categories in the child
 * column. Tapping a city selects it.
 */
public class ParentAdapter extends BaseAdapter {
    private final Context context;
    private final CategoryDropdown dropdown;
    private final List<CityCategory> cities;

    public ParentAdapter(Context context, CategoryDropdown dropdown, List<CityCategory> cities) {
        this.context = context;
        this.dropdown = dropdown;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public CityCategory getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mt_dropdown_parent_row, parent, false);
        final CityCategory city = cities.get(position);
        view.findViewById(R.id.poi_num).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.city_name)).setText(city.getCityName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropdown.setCityId(city.getCityId());
                dropdown.setSelectParentPosition(position);
                dropdown.setCategory(city);
                notifyDataSetChanged();
            }
        });
        if (city.getCityId() == dropdown.getCityId()) {
            view.setBackgroundResource(R.color.bg_dropdown_normal);
            dropdown.setCityName(city.getCityName());
            dropdown.setCategory(city);
        } else {
            view.setBackgroundResource(R.color.bg_light);
        }
        return view;
    }
}
