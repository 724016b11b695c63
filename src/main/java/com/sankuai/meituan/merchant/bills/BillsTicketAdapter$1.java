/*
 * Click handler for one ticket row. It opens WebviewActivity on that ticket's detail page, then
 * logs an analytics event.
 */
package com.sankuai.meituan.merchant.bills;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.merchant.food.network.model.Ticket;
import com.sankuai.meituan.merchant.more.WebviewActivity;

class BillsTicketAdapter$1 implements View.OnClickListener {
    final BillsTicketAdapter adapter;
    final Ticket ticket;

    BillsTicketAdapter$1(BillsTicketAdapter adapter, Ticket ticket) {
        this.adapter = adapter;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, WebviewActivity.class);
        // The URL is the ecom_host string, then /m/bills/ticketdetail/, then the ticket id. With
        // host H and id 42 it becomes H/m/bills/ticketdetail/42.
        intent.putExtra("url", new StringBuilder(this.adapter.activity.getString(R.string.ecom_host)).append("/m/bills/ticketdetail/").append(this.ticket.getTicketid()).toString());
        this.adapter.context.startActivity(intent);
        AnalyticsEvent.logEvent(AnalyticsEvent.PAY_BILLS_LSIT);
    }
}
