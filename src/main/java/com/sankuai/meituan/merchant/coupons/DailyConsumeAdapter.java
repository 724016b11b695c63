/*
 * Shows one row per PoiConsume.DailyInfo with its date and number, alternating white and gray
 * backgrounds. Tapping a row logs an analytics event and opens DailyCodesActivity. The deal id and
 * poi id given to the constructor go along as extras, together with that row's date. getCount and
 * getItem read the constructor's list directly, and getView binds through a DailyConsumeViewHolder
 * cached in each row's tag.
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

public class DailyConsumeAdapter extends ArrayAdapter {
    Activity activity;
    String dealId, poiId;
    /**
     * This is the same list handed to the ArrayAdapter constructor. getCount, getItem and getView
     * all index into it, so positions must lie between 0 and size-1.
     */
    private List<PoiConsume.DailyInfo> dailyInfos;

    public DailyConsumeAdapter(Activity activity, List<PoiConsume.DailyInfo> infos, String dealId, String poiId) {
        super(activity, R.layout.consume_dailyconsume_row, infos);
        this.activity = activity;
        this.dailyInfos = infos;
        this.dealId = dealId;
        this.poiId = poiId;
    }

    @Override
    public int getCount() {
        return dailyInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getDailyInfo(position);
    }

    public PoiConsume.DailyInfo getDailyInfo(int position) {
        return dailyInfos.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        DailyConsumeViewHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.consume_dailyconsume_row, parent, false);
            holder = new DailyConsumeViewHolder(this);
            holder.dateView = (TextView) view.findViewById(R.id.date);
            holder.numView = (TextView) view.findViewById(R.id.consume);
            view.setTag(holder);
        } else {
            // A recycled row always has the holder set by the branch above as its tag.
            holder = (DailyConsumeViewHolder) view.getTag();
        }

        final PoiConsume.DailyInfo info = getDailyInfo(position);

        view.setClickable(true);
        // A new listener is attached on every bind and replaces the one left on a recycled view.
        // Each tap therefore uses this position's info rather than the row's earlier contents.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, DailyCodesActivity.class);
                // The extras are keyed dealid, poiid and date, and the receiving screen must read
                // these same keys.
                i.putExtra("dealid", dealId);
                i.putExtra("poiid", poiId);
                i.putExtra("date", info.getDate());
                // The event is logged before the activity is started.
                AnalyticsEvent.logEvent(AnalyticsEvent.CONSUME_DEAL_POI_DETAIL);
                activity.startActivity(i);
            }
        });

        holder.dateView.setText(info.getDate());
        holder.numView.setText(info.getNum());

        // Position 0 is white, 1 gray, 2 white. Both branches are needed so recycled rows lose
        // their previous stripe.
        if (position % 2 == 1) {
            view.setBackgroundResource(R.drawable.consume_poiconsume_gray_bg);
        } else {
            view.setBackgroundResource(R.drawable.consume_poiconsume_white_bg);
        }
        return view;
    }
}
