/*
 * Supplies list rows for nearby competitor shops, each showing the shop's name, image and rank,
 * plus a marker when the shop's id equals the merchant's own id. getView inflates a row or reuses
 * a recycled one, keeps its child views in a ViewHolder stored as the row's tag, fills the row
 * through bindRow, then attaches a click listener built from the adapter and the row position. The
 * list passed to the constructor is kept by reference, so the row count follows changes to that
 * same list.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.content.Context;
import com.sankuai.meituan.merchant.datacenter.CompetitorAdapter.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.NearPoi;

import java.util.ArrayList;

import unnamed.ImageLoadHelper;

public class CompetitorAdapter extends BaseAdapter {
    static String clickEventFormat = "competitor_click_poi_rank_%d";
    Context context;
    private int myPoiId;
    ArrayList<NearPoi.Poi> pois;

    public CompetitorAdapter(Context context, ArrayList<NearPoi.Poi> poiList, int myPoiId) {
        this.context = context;
        this.pois = poiList;
        this.myPoiId = myPoiId;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never called for a position.
        return this.pois == null ? 0 : this.pois.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so code that needs a row's shop has to read pois
        // itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing false attaches nothing here; the parent only supplies layout params, and the
            // list view adds the row itself.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.datacenter_competitor_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindRow(holder, position);
        // A new listener is set on every bind because a recycled row would otherwise still report
        // the position it last showed.
        convertView.setOnClickListener(new CompetitorItemClickListener(this, position));
        return convertView;
    }

    private void bindRow(ViewHolder holder, int position) {
        // An out-of-range position leaves the row untouched, so it keeps whatever it showed
        // before.
        if (position >= 0 && this.pois != null && position <= this.pois.size() - 1) {
            NearPoi.Poi poi = this.pois.get(position);
            holder.poiName.setText(poi.getPoiname());
            ImageLoadHelper.with(this.context, holder.poiIcon).load(poi.getImg(), R.drawable.g_list_img_bg);
            // Ranks 1 to 3 get a badge background and white text; any other rank, e.g. 4, clears
            // the background to 0 and uses gray text. Both parts are set in every branch so a
            // recycled row loses its old styling.
            int pos = poi.getRank();
            if (pos == 1) {
                holder.rank.setTextColor(this.context.getResources().getColor(R.color.white));
                holder.rank.setBackgroundResource(R.drawable.poi_first_bg);
            } else if (pos == 2) {
                holder.rank.setBackgroundResource(R.drawable.poi_second_bg);
                holder.rank.setTextColor(this.context.getResources().getColor(R.color.white));
            } else if (pos == 3) {
                holder.rank.setBackgroundResource(R.drawable.poi_third_bg);
                holder.rank.setTextColor(this.context.getResources().getColor(R.color.white));
            } else {
                holder.rank.setBackgroundResource(0);
                holder.rank.setTextColor(this.context.getResources().getColor(R.color.text_gray));
            }
            holder.rank.setText(String.valueOf(pos));
            // Visibility is set in both branches so a recycled row never
            // keeps a stale marker.
            if (poi.getPoiid() == this.myPoiId) {
                holder.poiMe.setVisibility(View.VISIBLE);
            } else {
                holder.poiMe.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ButterKnife fills these fields from the row's view ids; this adapter only reads poiIcon,
     * poiMe, poiName and rank.
     */
    static class ViewHolder {
        @InjectView(R.id.coupon)
        ImageView couponIcon;
        @InjectView(R.id.divider)
        View divider;
        @InjectView(R.id.group)
        ImageView groupIcon;
        @InjectView(R.id.poi_icon)
        ImageView poiIcon;
        @InjectView(R.id.poi_me)
        View poiMe;
        @InjectView(R.id.poi_name)
        TextView poiName;
        @InjectView(R.id.rank)
        TextView rank;

        public ViewHolder(View row) {
            ButterKnife.inject(this, row);
        }
    }
}
