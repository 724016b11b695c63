package com.sankuai.merchant.business.datacenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * The child rows of a {@link PoiIdDropdown}: for each business area of the city a header row,
 * then its POIs. Tapping a POI makes it the drop-down's choice, closes the popup and has the
 * {@link CompetitorActivity} load the competitors of the new POI.
 */
public class ChildPoiAdapter extends BaseAdapter {
    private final Context context;
    private final PoiIdDropdown dropDown;
    private final List<Item> items = new ArrayList<>();

    /** A header row carries a district name and no POI; a POI row a POI name and id. */
    private static class Item {
        final String districtName;
        final String poiName;
        final int poiId;

        Item(String districtName, String poiName, int poiId) {
            this.districtName = districtName;
            this.poiName = poiName;
            this.poiId = poiId;
        }
    }

    public ChildPoiAdapter(Context context, PoiIdDropdown dropDown) {
        this.context = context;
        this.dropDown = dropDown;
    }

    public void setCityPoi(CityPoi city) {
        items.clear();
        if (city != null && city.getLocs() != null) {
            for (CityPoi.Loc loc : city.getLocs()) {
                List<CityPoi.Loc.Poi> pois = loc.getPois();
                // An area without POIs is left out, header included.
                if (pois == null || pois.isEmpty()) {
                    continue;
                }
                items.add(new Item(loc.getLocname(), null, 0));
                for (CityPoi.Loc.Poi poi : pois) {
                    items.add(new Item(null, poi.getPoiname(), poi.getPoiid()));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mt_dropdown_child_row, parent, false);
        TextView districtName = (TextView) view.findViewById(R.id.district_name);
        TextView poiName = (TextView) view.findViewById(R.id.poi_name);
        Item item = items.get(position);
        final String district = item.districtName;
        final String name = item.poiName;
        final int poiId = item.poiId;
        if (district != null) {
            districtName.setVisibility(View.VISIBLE);
            poiName.setVisibility(View.GONE);
            districtName.setText(district);
            view.setBackgroundResource(R.color.bg_dropdown_normal);
            view.setOnClickListener(null);
            return view;
        }
        districtName.setVisibility(View.GONE);
        poiName.setVisibility(View.VISIBLE);
        poiName.setText(name);
        view.setBackgroundResource(poiId == dropDown.getPoiId() ? R.color.bg_dropdown_press : R.color.bg_dropdown_normal);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDown.setPoiName(name);
                dropDown.setText(name);
                dropDown.setPoiId(poiId);
                dropDown.dismissPopup();
                notifyDataSetChanged();
                if (context instanceof CompetitorActivity) {
                    ((CompetitorActivity) context).changePoi();
                }
            }
        });
        return view;
    }
}
