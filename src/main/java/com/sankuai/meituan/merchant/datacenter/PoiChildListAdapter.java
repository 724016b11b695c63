/*
 * Shows one city's POIs as a flat list in which each district header row is followed by that
 * district's POI rows. setPois flattens a CityPoi into PoiChildItem entries: header items carry
 * only a district name, while POI items carry a name and id. bindView picks the row kind by
 * whether districtName is null and shows only the matching label. Drawing the POI row whose id
 * equals the owning PoiIdDropdown's id highlights it and writes its name into the drop-down and
 * its label.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityPoi;

import java.util.ArrayList;
import java.util.List;

public class PoiChildListAdapter extends BaseAdapter {
    Context context;
    PoiIdDropdown dropDown;
    /**
     * Starts empty, so the list shows no rows until setPois is called.
     */
    ArrayList<PoiChildItem> items = new ArrayList<PoiChildItem>();
    public PoiChildListAdapter(Context context, PoiIdDropdown dropDown) {
         this.context = context;
        this.dropDown = dropDown;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        if(v == null){
            v = LayoutInflater.from(context).inflate(R.layout.mt_dropdown_child_row,parent,false);
            PoiChildListAdapter$ViewHolder holder = new PoiChildListAdapter$ViewHolder(v);
            v.setTag(holder);
        }
        PoiChildListAdapter$ViewHolder holder = (PoiChildListAdapter$ViewHolder) v.getTag();
        bindView(v,position);
        View.OnClickListener onClick = new PoiChildClickListener(this,position);
        v.setOnClickListener(onClick);
        return v;
    }

    private void bindView(View v, int position) {
        if (position < 0 || items == null || position > items.size() - 1) {
            return;
        }
        PoiChildListAdapter$ViewHolder holder = (PoiChildListAdapter$ViewHolder) v.getTag();
        PoiChildItem item = items.get(position);
        // Header rows are recognised by a non-null districtName; POI items leave that field null.
        if (item.districtName != null) {
            holder.districtName.setVisibility(View.VISIBLE);
            holder.poiName.setVisibility(View.GONE);
            holder.districtName.setText(item.districtName);
            holder.districtName.setSelected(true);
            v.setBackgroundResource(R.color.bg_dropdown_normal);
        } else {
            holder.districtName.setVisibility(View.GONE);
            holder.poiName.setVisibility(View.VISIBLE);
            holder.poiName.setText(item.poiName);
            // Example: if the drop-down's POI id is 12 and this item's poiId is 12, the row gets
            // the pressed background and the drop-down's stored name and label become this POI's
            // name.
            if (item.poiId == dropDown.getPoiId()) {
                dropDown.setPoiName(item.poiName);
                dropDown.setText(item.poiName);
                v.setBackgroundResource(R.color.bg_dropdown_press);
            } else {
                v.setBackgroundResource(R.color.bg_dropdown_normal);
            }
        }
        holder.districtName.setText(item.districtName);
    }

    public void setPois(CityPoi poi) {
        items.clear();
        PoiChildItem item;
        // Clearing first and notifying even on empty input makes a null or POI-less city show an
        // empty list instead of the previous city's rows.
        if(poi == null || poi.getLocs() == null || poi.getLocs().size() < 1){
            notifyDataSetChanged();
            return;
        }
        List<CityPoi.Loc> locs = poi.getLocs();
        for(int i = 0;i< locs.size();i++){
            CityPoi.Loc locPoi = locs.get(i);
            String name = locPoi.getLocname();
            // The header item is created before the POI check but added only when the district has
            // at least one POI. Example: districts A with 2 POIs and B with none yield three rows:
            // header A and its two POIs.
            item = new PoiChildItem(this);  //商圈
            item.districtName = name;
            //poi
            List<CityPoi.Loc.Poi> pois = locPoi.getPois();
            if(pois == null || pois.size() < 1){
                continue;
            }
            int num = pois.size();
            items.add(item);
            for (int j = 0; j < num; j++) {
                item = new PoiChildItem(this);
                CityPoi.Loc.Poi p = pois.get(j);
                item.poiName = p.getPoiname();
                item.poiId = p.getPoiid();
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }
}
