/*
 * Supplies the city rows of a two-level POI picker; each row shows a city name and its POI count.
 * Tapping a row records the city id and row position on the drop-down, shows that city's POIs, and
 * redraws the list. During binding, the row whose city matches the drop-down's current city gets
 * the highlight background and also pushes its POIs to the drop-down. The drop-down's city id is
 * therefore state shared by the click handler, which writes it, and getView, which reads it.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityPoi;

import java.util.List;

public class PoiParentListAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, in which case getCount reports no rows.
     */
    List<CityPoi> cities;
    PoiIdDropdown dropdown;

    public PoiParentListAdapter(Context context, PoiIdDropdown dropdown, List<CityPoi> cities) {
        this.cities = cities;
        this.context = context;
        this.dropdown = dropdown;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, so rows are read from cities directly rather than through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        PoiParentListAdapterViewHolder viewHolder;
        // A recycled row already carries its holder in its tag. A new row is inflated with the
        // parent for layout parameters but not attached, and its holder is stored as the tag for
        // bindViewHolder to read.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mt_dropdown_parent_row, parent, false);
            viewHolder = new PoiParentListAdapterViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PoiParentListAdapterViewHolder) view.getTag();
        }
        bindViewHolder(view, position);

        // A new listener is set on every bind because it captures this position. This replaces the
        // one a recycled view had for its earlier row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropdown.setCityId(cities.get(position).getCityid());
                dropdown.setSelectParentPosition(position);
                dropdown.showChildren(cities.get(position));
                // Redrawing rebinds the visible rows so the highlight moves. For example, tapping
                // row 2 stores its city id, and on rebind only row 2 matches and gets
                // bg_dropdown_normal while the others get bg_light.
                notifyDataSetChanged();
            }
        });

        // The row whose city id equals the dropdown's city id is highlighted. It also calls
        // showChildren again each time it is bound.
        if (cities.get(position).getCityid() == dropdown.getCityId()) {
            view.setBackgroundResource(R.color.bg_dropdown_normal);
            dropdown.showChildren(cities.get(position));
        } else {
            view.setBackgroundResource(R.color.bg_light);
        }
        return view;
    }

    /**
     * 单元格视图绑定数据.
     */
    private void bindViewHolder(View view, int position) {
        // Leaves the row's text unchanged for a null list or an out-of-range position.
        if (position < 0 || cities == null || position > cities.size() - 1) {
            return;
        }

        PoiParentListAdapterViewHolder viewHolder = (PoiParentListAdapterViewHolder) view.getTag();
        CityPoi item = cities.get(position);
        viewHolder.cityName.setText(item.getCityname());
        // String.valueOf turns the count into text; passing a numeric value straight to setText
        // would select the string-resource-id overload.
        viewHolder.poiNum.setText(String.valueOf(item.getPoinum()));
    }
}
