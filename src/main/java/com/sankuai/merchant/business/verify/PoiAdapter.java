package com.sankuai.merchant.business.verify;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;
import com.sankuai.merchant.business.main.data.Poi;

import java.util.List;

/**
 * The POI column of {@link PoiSelectActivity}: the POIs of the given city. Tapping one selects
 * it (its id and name are saved) and leaves the screen.
 */
public class PoiAdapter extends BaseListAdapter<Poi> {
    private final PoiSelectActivity selectActivity;

    public PoiAdapter(PoiSelectActivity activity, List<Poi> pois, String city) {
        super(activity, R.layout.verify_poiselect_row_poi, pois);
        this.selectActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : inflater.inflate(R.layout.verify_poiselect_row_poi, parent, false);
        final Poi poi = getItem(position);
        ((TextView) row.findViewById(R.id.poi_name)).setText(poi.getName());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectActivity.poiSeleted(String.valueOf(poi.getId()), poi.getName());
            }
        });
        return row;
    }
}
