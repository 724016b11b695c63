/*
 * Supplies the rows of a bill list: each Pay item becomes a row showing its add time, its status
 * and its formatted money amount. Tapping a row opens BillsTicketActivity for that item's bill id
 * and logs an analytics event. Rows reuse recycled views through a BillsViewHolder kept as the
 * view's tag. The backing list starts empty in both constructors.
 */
package com.sankuai.meituan.merchant.bills;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.merchant.food.network.model.Pay;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;

import java.util.ArrayList;

import unnamed.StringUtils;

/**
 * 对账单列表的adapter。
 */
class BillsAdapter extends BaseListAdapter<Pay> {

    /**
     * Null when the fragment constructor runs under a host that is not a BillsActivity; getView
     * never reads it, so rows work either way.
     */
    final BillsActivity activity;

    public BillsAdapter(BillsActivity activity, Activity act) {
        super(act, R.layout.bills_row, new ArrayList<Pay>());
        this.activity = activity;
    }

    /** Rows of the bills tab of a SwitchActivity (BillsFragment), with no BillsActivity around. */
    public BillsAdapter(BillsFragment fragment, Activity act) {
        super(act, R.layout.bills_row, new ArrayList<Pay>());
        // Keeps the host only if it is a BillsActivity, otherwise null; the fragment argument
        // itself is not stored.
        this.activity = act instanceof BillsActivity ? (BillsActivity) act : null;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BillsViewHolder viewHolder;
        // A null view means no recycled row is available, so the layout is inflated once and its
        // three text views are cached in a holder stored as the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.bills_row, parent, false);
            viewHolder = new BillsViewHolder(this);
            viewHolder.timeView = (TextView) view.findViewById(R.id.bills_time);
            viewHolder.statusView = (TextView) view.findViewById(R.id.bills_status);
            viewHolder.moneyView = (TextView) view.findViewById(R.id.bills_money);
            view.setTag(viewHolder);
        } else {
            viewHolder = (BillsViewHolder) view.getTag();
        }

        final Pay item = getItem(position);
        // The listener is set again on every bind because a recycled row may now show a different
        // item; it captures the final item of this position.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BillsTicketActivity.class);
                intent.putExtra("billid", item.getBillid());
                context.startActivity(intent);
                AnalyticsEvent.logEvent(AnalyticsEvent.PAY_BILLS);
            }
        });

        viewHolder.timeView.setText(item.getAddtime());
        viewHolder.statusView.setText(item.getStatus());
        // The amount goes through StringUtils.formatMoneyAmount rather than being shown raw like
        // the time and status.
        viewHolder.moneyView.setText(StringUtils.formatMoneyAmount(item.getMoney(), true));

        return view;
    }

}
