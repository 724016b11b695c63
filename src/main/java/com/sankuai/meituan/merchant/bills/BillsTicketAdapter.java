/*
 * Binds a list of Ticket objects to bills_ticket_row views. getView inflates a row only when no
 * recycled view is passed in, and caches the row's subviews in a TicketViewHolder stored as the
 * view tag. On every bind it attaches a new click listener for the current ticket. It also shows
 * or hides the number, period and arrow parts according to that ticket's show flags.
 */
package com.sankuai.meituan.merchant.bills;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.food.network.model.Ticket;

import java.util.List;

import unnamed.StringUtils;

class BillsTicketAdapter extends ArrayAdapter {
    private List<Ticket> tickets;
    Activity context;
    final BillsTicketActivity activity;

    public BillsTicketAdapter(BillsTicketActivity activity, Activity context, List tickets) {
        // The same list object goes to the superclass and to the field, so the superclass and
        // getCount work on the same entries.
        super(context, R.layout.bills_ticket_row, tickets);
        this.activity = activity;
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return getTicket(position);
    }

    public Ticket getTicket(int position) {
        return tickets.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TicketViewHolder viewHolder;
        View view = convertView;
        // A null convertView means there is no row to reuse, so this branch inflates one and does
        // the holder lookups. Recycled rows skip straight to the cached holder.
        if (convertView == null) {
            view = context.getLayoutInflater().inflate(R.layout.bills_ticket_row, parent, false);
            viewHolder = new TicketViewHolder(this);
            viewHolder.titleView = (TextView) view.findViewById(R.id.bills_title);
            viewHolder.numberView = (TextView) view.findViewById(R.id.bills_number);
            viewHolder.moneyView = (TextView) view.findViewById(R.id.bills_money);
            viewHolder.periodView = (TextView) view.findViewById(R.id.bills_period);
            viewHolder.arrowView = (ImageView) view.findViewById(R.id.arrow);
            viewHolder.numberLayout = (LinearLayout) view.findViewById(R.id.ll_ticket_number);
            viewHolder.periodLayout = (LinearLayout) view.findViewById(R.id.ll_ticket_period);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TicketViewHolder) convertView.getTag();
        }
        final Ticket item = tickets.get(position);
        // A recycled view still holds the listener for its previous ticket, so the listener is
        // replaced on each bind. Setting a click listener also makes the view clickable again.
        view.setOnClickListener(new BillsTicketAdapter$1(this, item));
        viewHolder.titleView.setText(item.getTitle());
        if (item.isShowNumber()) {
            viewHolder.numberLayout.setVisibility(View.VISIBLE);
            viewHolder.numberView.setText(String.valueOf(item.getNumber()));
        } else {
            viewHolder.numberLayout.setVisibility(View.GONE);
        }
        viewHolder.moneyView.setText(StringUtils.formatMoney(item.getMoney(), true));
        if (item.isShowPeriod()) {
            viewHolder.periodLayout.setVisibility(View.VISIBLE);
            // The text is the start time, then 到, then a line break, then the end time. Start S
            // and end E show as "S到" with "E" on the next line.
            viewHolder.periodView.setText(new StringBuilder(item.getStarttime()).append("到").append("\n").append(item.getEndtime()));
        } else {
            viewHolder.periodLayout.setVisibility(View.GONE);
        }
        if (!item.isShowDetail()) {
            viewHolder.arrowView.setVisibility(View.GONE);
            // This has to run after the listener is set above, because setting the listener turns
            // clickability back on. Done in that order, a recycled row that lost clicks gets them
            // back when its new ticket shows detail.
            view.setClickable(false);
        } else {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
