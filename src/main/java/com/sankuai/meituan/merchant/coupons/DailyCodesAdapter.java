/*
 * Shows a list of DailyConsume items as rows with a one-based sequence number, a code and a verify
 * time, with row backgrounds alternating white and gray. A row layout is inflated only when no
 * recycled view is given. Its three text views are then cached in a DailyCodesViewHolder stored as
 * the view's tag, so a recycled row skips the findViewById lookups.
 */
package com.sankuai.meituan.merchant.coupons;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.DailyConsume;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;

import java.util.ArrayList;

public class DailyCodesAdapter extends BaseListAdapter<DailyConsume> {
    public DailyCodesAdapter(Activity activity) {
        // The adapter starts with an empty list, so no rows appear until the base class's list
        // receives items.
        super(activity, R.layout.consume_dailycodes_row, new ArrayList<DailyConsume>());
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DailyCodesViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.consume_dailycodes_row, parent, false);
            holder = new DailyCodesViewHolder(this);
            holder.seqView = (TextView) view.findViewById(R.id.seq);
            holder.codeView = (TextView) view.findViewById(R.id.code);
            holder.verifyTimeView = (TextView) view.findViewById(R.id.verifytime);

            view.setTag(holder);
        } else {
            // Recycled views are expected to carry the holder set in the branch above; a view
            // without one would fail this cast.
            holder = (DailyCodesViewHolder) view.getTag();
        }

        DailyConsume dailyConsume = getItem(position);

        // Position is zero-based, so the first row shows 1, the second 2, and so on.
        holder.seqView.setText(String.valueOf(position + 1));
        holder.codeView.setText(dailyConsume.getCode());
        holder.verifyTimeView.setText(dailyConsume.getDaytime());
        // Position 0 is white, 1 gray, 2 white, 3 gray. Both branches set a background, so a
        // recycled row never keeps the stripe from its previous position.
        if (position % 2 == 1) {
            view.setBackgroundResource(R.drawable.consume_poiconsume_gray_bg);
        } else {
            view.setBackgroundResource(R.drawable.consume_poiconsume_white_bg);
        }

        return view;
    }
}
