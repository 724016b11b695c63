/*
 * Lists existing stores with name, address and wifi flag, and opens PoiCreateActivity for the
 * tapped store. Rows reuse a PoiItemHolder kept in the tag, and each bind sets a new click
 * listener for the current item. The store travels as the "poiinfo" extra with "intent_from_code"
 * 4, so BizPoi must be Serializable or Parcelable for that putExtra call to compile.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;

import java.util.List;

public class PoiAdapter2 extends BaseListAdapter<BizPoi> {

    public PoiAdapter2(Activity activity, List<BizPoi> objects) {
        super(activity, R.layout.poicreate_list_poi_row, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View row;
        PoiItemHolder holder;
        // New rows cache their three TextViews in the tag, so every recycled row's tag is a
        // PoiItemHolder.
        if (convertView == null) {
            row = inflater.inflate(R.layout.poicreate_list_poi_row, parent,
                    false);
            holder = new PoiItemHolder();
            holder.nameView = (TextView) row.findViewById(R.id.poi_name);
            holder.positionView = (TextView) row.findViewById(R.id.poi_position);
            holder.wifiView = (TextView) row.findViewById(R.id.poi_wifi_info);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (PoiItemHolder) row.getTag();
        }
        final BizPoi item = getItem(position);
        holder.nameView.setText(item.getName());
        holder.positionView.setText(String.format("地址 :%s", item.getAddress()));
        // For example, a store with wifi shows "是否支持wifi :是", and one without shows "否".
        holder.wifiView.setText(String.format("是否支持wifi :%s", item.isHasWifi() ? "是" : "否"));
        // Replaced on every bind because a recycled row now stands for a different store.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PoiCreateActivity.class);
                intent.putExtra("intent_from_code", 4);
                intent.putExtra("poiinfo", item);
                context.startActivity(intent);
            }
        });
        return row;
    }

}
