/*
 * Caches the four TextViews of one history row, so VerifyHistoryAdapter can rebind recycled rows
 * without new lookups.
 */
package com.sankuai.meituan.merchant.verify;

import android.widget.TextView;

class VerifyHistoryHolder {
    TextView timeView;
    TextView titleView;
    TextView codeView;
    TextView priceView;

    final VerifyHistoryAdapter adapter;

    VerifyHistoryHolder(VerifyHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
