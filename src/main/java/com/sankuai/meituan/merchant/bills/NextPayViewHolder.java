/*
 * Caches a next-payout row's title and time views, reached through the row's tag.
 */
package com.sankuai.meituan.merchant.bills;

import android.widget.TextView;

/**
 * 下次结款Adapter的ViewHolder。
 */
class NextPayViewHolder {
    TextView titleView, timeView;
    final NextPayAdapter adapter;

    NextPayViewHolder(NextPayAdapter adapter) {
        this.adapter = adapter;
    }
}
