package com.sankuai.merchant.business.datacenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.DistrictAndCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The district list of the competitor screen's district drop-down, the drop-down's position
 * marked. Tapping one makes it the drop-down's district (city, business area and name), closes the
 * popup and asks the screen for the nearby shops again.
 */
public class DistrictAdapter extends BaseAdapter {
    private final CompetitorActivity activity;
    private final DistrictAndCategoryDropDown dropDown;
    private final List<DistrictAndCategory.District> districts = new ArrayList<>();

    public DistrictAdapter(CompetitorActivity activity, DistrictAndCategoryDropDown dropDown, List<DistrictAndCategory.District> districts) {
        this.activity = activity;
        this.dropDown = dropDown;
        if (districts != null) {
            this.districts.addAll(districts);
        }
    }

    @Override
    public int getCount() {
        return districts.size();
    }

    @Override
    public DistrictAndCategory.District getItem(int position) {
        return districts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.biz_mt_dropdown_simple_row, parent, false);
        final DistrictAndCategory.District district = districts.get(position);
        ((TextView) row.findViewById(R.id.content)).setText(district.getName());
        row.setSelected(position == dropDown.getDistrictSelectPos());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDown.setDistrictSelectPos(position);
                dropDown.setCityId(district.getCityid());
                dropDown.setBareaId(district.getBareaid());
                dropDown.setDistrictName(district.getName());
                notifyDataSetChanged();
                dropDown.showSelectedName();
                activity.requestNearPois();
            }
        });
        return row;
    }
}
