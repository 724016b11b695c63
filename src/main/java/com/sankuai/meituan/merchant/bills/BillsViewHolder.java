package com.sankuai.meituan.merchant.bills;

import android.widget.TextView;

/**
 * Holds one bill row's three text views so recycled rows skip view lookups.
 */
class BillsViewHolder {
    TextView timeView, statusView, moneyView;
    final BillsAdapter adapter;

    BillsViewHolder(BillsAdapter adapter) {
        this.adapter = adapter;
    }
}
