package com.sankuai.merchant.business.datacenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.NearPoi;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby shops of the competitor screen by rank: the first three on a badge, the merchant's
 * own shop marked. Tapping a shop opens its page.
 */
public class NearPoiAdapter extends BaseAdapter {
    private final Context context;
    private final List<NearPoi.Poi> pois = new ArrayList<>();
    private final int myPoiId;

    public NearPoiAdapter(Context context, List<NearPoi.Poi> pois, int myPoiId) {
        this.context = context;
        this.myPoiId = myPoiId;
        if (pois != null) {
            this.pois.addAll(pois);
        }
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public NearPoi.Poi getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.datacenter_competitor_row, parent, false);
        final NearPoi.Poi poi = pois.get(position);
        ((TextView) row.findViewById(R.id.poi_name)).setText(poi.getPoiname());
        ImageLoader.getInstance().load(poi.getImg()).placeholder(R.drawable.g_list_img_bg)
                .into((ImageView) row.findViewById(R.id.poi_icon));
        TextView rank = (TextView) row.findViewById(R.id.rank);
        int pos = poi.getRank();
        if (pos >= 1 && pos <= 3) {
            rank.setBackgroundResource(pos == 1 ? R.drawable.poi_first_bg : pos == 2 ? R.drawable.poi_second_bg : R.drawable.poi_third_bg);
            rank.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            rank.setBackgroundResource(0);
            rank.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
        rank.setText(String.valueOf(pos));
        row.findViewById(R.id.poi_me).setVisibility(poi.getPoiid() == myPoiId ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.openUrl(context, poi.getI_url());
            }
        });
        return row;
    }
}
