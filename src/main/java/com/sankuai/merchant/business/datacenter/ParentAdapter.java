package com.sankuai.merchant.business.datacenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityPoi;

import java.util.List;

/**
 * The city rows of a {@link PoiIdDropdown}: each city's name and POI count. Tapping a city selects
 * it in the drop-down and shows its POIs; the selected city's row is highlighted.
 */
public class ParentAdapter extends BaseAdapter {
    private final Context context;
    private final PoiIdDropdown dropdown;
    private final List<CityPoi> cities;

    public ParentAdapter(Context context, PoiIdDropdown dropdown, List<CityPoi> cities) {
        this.context = context;
        this.dropdown = dropdown;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public CityPoi getItem(int position) {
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
        final CityPoi city = cities.get(position);
        ((TextView) view.findViewById(R.id.city_name)).setText(city.getCityname());
        ((TextView) view.findViewById(R.id.poi_num)).setText(String.valueOf(city.getPoinum()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropdown.setCityId(city.getCityid());
                dropdown.setSelectParentPosition(position);
                dropdown.showChildren(city);
                notifyDataSetChanged();
            }
        });
        if (city.getCityid() == dropdown.getCityId()) {
            view.setBackgroundResource(R.color.bg_dropdown_normal);
            dropdown.showChildren(city);
        } else {
            view.setBackgroundResource(R.color.bg_light);
        }
        return view;
    }
}
