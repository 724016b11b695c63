package com.sankuai.merchant.business.datacenter.businessdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.data.City;
import com.sankuai.merchant.business.main.data.Poi;

import java.util.ArrayList;
import java.util.List;

/**
 * The child list of a {@link PoiDropDown}: the POIs of one city, the one whose id is the drop-down's
 * poiId marked. Tapping a POI asks the listener; when it accepts, the POI becomes the drop-down's
 * choice and the popup closes.
 */
public class PoiAdapter extends BaseAdapter {
    private final Context context;
    private final PoiDropDown dropDown;
    private final List<Poi> pois = new ArrayList<>();
    private City city;
    private PoiDropDown.PoiSelectListener listener;

    public PoiAdapter(Context context, PoiDropDown dropDown) {
        this.context = context;
        this.dropDown = dropDown;
    }

    public void setCity(City city) {
        this.city = city;
        pois.clear();
        if (city != null && city.getList() != null) {
            pois.addAll(city.getList());
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PoiDropDown.PoiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Poi getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.biz_mt_dropdown_cascade_child_row, parent, false);
        final Poi poi = pois.get(position);
        TextView content = (TextView) row.findViewById(R.id.content);
        content.setText(poi.getName());
        row.setSelected(String.valueOf(poi.getId()).equals(dropDown.getPoiId()));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !listener.onPoiSelected(poi)) {
                    return;
                }
                dropDown.setPoiId(String.valueOf(poi.getId()));
                dropDown.setPoiName(poi.getName());
                if (city != null) {
                    dropDown.setCityName(city.getName());
                }
                dropDown.setText(poi.getName());
                notifyDataSetChanged();
                dropDown.dismissPopup();
            }
        });
        return row;
    }
}
