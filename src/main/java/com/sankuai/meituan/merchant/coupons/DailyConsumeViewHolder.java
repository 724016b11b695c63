/*
 * Caches a daily-consume row's date and count text views along with the adapter that created it.
 */
package com.sankuai.meituan.merchant.coupons;

import android.widget.TextView;

class DailyConsumeViewHolder {
    final DailyConsumeAdapter adapter;
    TextView dateView, numView;
    DailyConsumeViewHolder(DailyConsumeAdapter adapter) {
        this.adapter = adapter;
    }
}
