package com.sankuai.merchant.business.verify;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;
import com.sankuai.merchant.business.main.data.City;

import java.util.List;

/**
 * The city column of {@link PoiSelectActivity}: one row a city, the chosen city marked. Tapping a
 * city shows its POIs.
 */
public class CityAdapter extends BaseListAdapter<City> {
    private final PoiSelectActivity selectActivity;
    private final String selectedCity;

    public CityAdapter(PoiSelectActivity activity, List<City> cities, String selectedCity) {
        super(activity, R.layout.verify_poiselect_row_city, cities);
        this.selectActivity = activity;
        this.selectedCity = selectedCity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.verify_poiselect_row_city, parent, false));
        final City city = getItem(position);
        row.setText(city.getName());
        boolean chosen = city.getName() != null && city.getName().equals(selectedCity);
        row.setSelected(chosen);
        row.setTextColor(context.getResources().getColor(chosen ? R.color.biz_text_orange : R.color.biz_text_primary));
        row.setBackgroundColor(context.getResources().getColor(chosen ? R.color.biz_white : R.color.biz_bg_light));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectActivity.refreshList(city.getName());
            }
        });
        return row;
    }
}
