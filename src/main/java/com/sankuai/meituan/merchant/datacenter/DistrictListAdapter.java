/*
 * Feeds district rows into the list of a DistrictAndCategoryDropDown and reports the selected
 * district back to it. Each row shows a district name and gets a click listener bound to its
 * position. Drawing the row whose index equals the drop-down's district position also copies that
 * district's city id, area id and name into the drop-down. The stored choice is therefore
 * refreshed as a side effect of rendering, which happens only when the list asks for that row.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.DistrictAndCategory;

import java.util.List;

public class DistrictListAdapter extends BaseAdapter {
    List<DistrictAndCategory.District> districts;
    Context context;
    DistrictAndCategoryDropDown dropDown;
    public DistrictListAdapter(Context context,DistrictAndCategoryDropDown dropDown,List<DistrictAndCategory.District> districts) {
        this.context = context;
        this.dropDown = dropDown;
        this.districts = districts;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list requests no rows.
        return districts == null ? 0 : districts.size();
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
        // Recycled rows keep their holder in the tag, so inflation and view lookup happen once per
        // row view.
        if(v == null){
            v = LayoutInflater.from(context).inflate(R.layout.mt_dropdown_simple_row_new,parent,false);
            DistrictListAdapter$ViewHolder holder = new DistrictListAdapter$ViewHolder(v);
            v.setTag(holder);
        }
        DistrictListAdapter$ViewHolder holder = (DistrictListAdapter$ViewHolder) v.getTag();
        bindView(holder,position);
        v.setOnClickListener(new DistrictClickListener(this, position));

        // Example: with district position 2, only row 2 gets the pressed background and pushes its
        // ids and name into the drop-down; every other row gets the normal background.
        if (position == dropDown.getDistrictSelectPos()) {
            DistrictAndCategory.District district = districts.get(position);
            dropDown.setCityId(district.getCityid());
            dropDown.setBareaId(district.getBareaid());
            dropDown.setDistrictName(district.getName());
            v.setBackgroundResource(R.color.bg_dropdown_press);
        } else{
            v.setBackgroundResource(R.color.bg_dropdown_normal);
        }
        return v;
    }

    private void bindView(DistrictListAdapter$ViewHolder holder, int position) {
        if(position < 0 || districts == null || position > districts.size()-1){
            return;
        }
        DistrictAndCategory.District district = districts.get(position);
        holder.name.setText(district.getName());
    }

}
