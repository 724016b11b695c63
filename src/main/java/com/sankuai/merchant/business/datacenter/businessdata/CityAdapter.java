package com.sankuai.merchant.business.datacenter.businessdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.data.City;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent list of a {@link PoiDropDown}: the cities, the drop-down's selected city marked.
 * Tapping a city selects it and shows its POIs in the child list.
 */
public class CityAdapter extends BaseAdapter {
    private final Context context;
    private final PoiDropDown dropDown;
    private final List<City> cities = new ArrayList<>();

    public CityAdapter(Context context, PoiDropDown dropDown, List<City> cities) {
        this.context = context;
        this.dropDown = dropDown;
        if (cities != null) {
            this.cities.addAll(cities);
        }
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.biz_mt_dropdown_cascade_parent_row, parent, false);
        final City city = cities.get(position);
        ((TextView) row.findViewById(R.id.content)).setText(city.getName());
        row.setSelected(position == dropDown.getSelectCityPosition());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDown.setSelectParentPosition(position);
                dropDown.setCity(city);
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
