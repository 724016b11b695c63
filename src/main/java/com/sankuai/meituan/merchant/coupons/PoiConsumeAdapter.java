/*
 * Shows one row per PoiConsume.PoiInfo with its business name and consume number, alternating
 * white and gray backgrounds. Tapping a row opens DailyConsumeActivity, then logs an analytics
 * event. The extras carry the constructor's deal id plus that row's poi id and business name. The
 * list given to the constructor backs getCount, getItem and getView directly, and each row caches
 * its text views in a PoiConsumeViewHolder stored as the view's tag.
 */
package com.sankuai.meituan.merchant.coupons;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.merchant.food.network.model.PoiConsume;

import java.util.List;

public class PoiConsumeAdapter extends ArrayAdapter {
    Activity activity;
    String dealId;
    /**
     * This is the same list passed to the ArrayAdapter constructor. Every position used by the
     * overrides below must be between 0 and size-1.
     */
    private List<PoiConsume.PoiInfo> poiInfos;

    public PoiConsumeAdapter(Activity activity, List<PoiConsume.PoiInfo> infos, String dealId) {
        super(activity, R.layout.consume_poiconsume_row, infos);
        this.activity = activity;
        this.poiInfos = infos;
        this.dealId = dealId;
    }

    @Override
    public int getCount() {
        return poiInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoiInfo(position);
    }

    public PoiConsume.PoiInfo getPoiInfo(int position) {
        return poiInfos.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PoiConsumeViewHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.consume_poiconsume_row, parent, false);
            holder = new PoiConsumeViewHolder(this);
            holder.poiNameView = (TextView) view.findViewById(R.id.poiName);
            holder.consumeView = (TextView) view.findViewById(R.id.poiconsume);
            view.setTag(holder);
        } else {
            // A recycled row always carries the holder set in the branch above.
            holder = (PoiConsumeViewHolder) view.getTag();
        }

        final PoiConsume.PoiInfo info = getPoiInfo(position);
        view.setClickable(true);
        // A fresh listener is bound each time, so a recycled row navigates for its current
        // position instead of the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DailyConsumeActivity.class);
                intent.putExtra("dealid", dealId);
                // The poi id and name come from the tapped row, while the deal id is shared by all
                // rows.
                intent.putExtra("poiid", info.getPoiid());
                intent.putExtra("poiname", info.getBizname());
                activity.startActivity(intent);
                // Here the event is logged after startActivity is called.
                AnalyticsEvent.logEvent(AnalyticsEvent.CONSUME_DEAL_POI);
            }
        });

        holder.poiNameView.setText(info.getBizname());
        holder.consumeView.setText(info.getNum());

        // Even positions get the white background and odd ones gray, for example 0 white, 1 gray.
        // Setting it in both branches clears a recycled row's old stripe.
        if (position % 2 == 1) {
            view.setBackgroundResource(R.drawable.consume_poiconsume_gray_bg);
        } else {
            view.setBackgroundResource(R.drawable.consume_poiconsume_white_bg);
        }
        return view;
    }
}
