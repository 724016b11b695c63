/*
 * List adapter that draws one row per deal from consume_row, using a view holder cached in the
 * row's tag and a click listener that opens that deal's details.
 */
package com.sankuai.meituan.merchant.coupons;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.meituan.merchant.model.Deal;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;

import java.util.List;

import unnamed.TouchableImageTarget;

public class ConsumeAdapter extends BaseListAdapter<Deal> {
    /**
     * Account read once when the adapter is built; the row click listener uses it to choose the
     * detail screen.
     */
    BizAccData bizAccData;

    public ConsumeAdapter(Activity activity, List<Deal> data) {
        super(activity, R.layout.consume_row, data);
        bizAccData = BizAccStore.getAccount();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CouponInfoHolder holder;
        // A recycled row already holds its holder in the tag, so these lookups run only once per
        // inflated row.
        if (view == null) {
            view = inflater.inflate(R.layout.consume_row, parent, false);
            holder = new CouponInfoHolder();
            holder.thumbnailView = (ImageView)view.findViewById(R.id.deal_image);
            holder.titleView = (TextView)view.findViewById(R.id.deal_title);
            holder.priceView = (TextView)view.findViewById(R.id.deal_begindate);
            holder.dateView = (TextView)view.findViewById(R.id.deal_curnumber);
            holder.statusView = (TextView)view.findViewById(R.id.deal_consume);
            holder.countView = (TextView)view.findViewById(R.id.deal_price);
            view.setTag(holder);
        } else {
            holder = (CouponInfoHolder)view.getTag();
        }
        Deal deal = getItem(position);
        // A new listener is set on every bind, so a recycled row opens the deal it now shows, not
        // the one it was created for.
        view.setOnClickListener(new ConsumeAdapter$1(this, deal));
        holder.titleView.setText(deal.getTitle());
        // The price goes into the view found by deal_price, prefixed with a yuan sign; a price of
        // 39 shows as ￥39.
        holder.countView.setText("￥" + deal.getPrice());
        holder.priceView.setText(deal.getBegintime());
        holder.dateView.setText(deal.getCurnumber());
        holder.statusView.setText(deal.getNum());
        TouchableImageTarget.create(context, holder.thumbnailView).load(deal.getImageUrl());
        return view;
    }
}
