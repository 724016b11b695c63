/*
 * Caches the subviews of one bills_ticket_row. BillsTicketAdapter fills its fields once at
 * inflation and reads them when it rebinds a recycled row.
 */
package com.sankuai.meituan.merchant.bills;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TicketViewHolder {
    final BillsTicketAdapter adapter;

    TicketViewHolder(BillsTicketAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView arrowView;
    TextView moneyView;
    TextView numberView;
    LinearLayout periodLayout;
    TextView periodView;
    LinearLayout numberLayout;
    TextView titleView;
}
