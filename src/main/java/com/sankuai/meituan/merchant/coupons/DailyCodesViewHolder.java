/*
 * Caches the three text views of a daily-codes row together with the adapter that created the
 * holder.
 */
package com.sankuai.meituan.merchant.coupons;

import android.widget.TextView;

class DailyCodesViewHolder {
    final DailyCodesAdapter adapter;
    TextView seqView;
    TextView codeView;
    TextView verifyTimeView;

    DailyCodesViewHolder(DailyCodesAdapter adapter) {
        this.adapter = adapter;
    }
}
