/*
 * A compound view that inflates a ticket-status layout into itself and shows a status icon, status
 * text and ticket number. The AttributeSet constructor binds the three child views, and setView
 * then fills them, taking the icon and text from the status enum.
 */
package com.dianping.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.tuan.TicketStatusEnum;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class TicketStatusWidget extends LinearLayout {
    static {
        a.c(7010385199677762391L);
    }

    public ImageView ticketStatusImageView;
    public TextView ticketNumberTextView;
    public TextView ticketStatusTextView;

    public TicketStatusWidget(Context context) {
        // This constructor inflates nothing, so the child fields stay null and setView relies on
        // the two-argument constructor.
        super(context);

    }

    public TicketStatusWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's children under this LinearLayout, so
        // findViewById can be called on this view directly.
        inflate.inflate(a.d(R.layout.widget_ticket_status), this);

        ticketStatusImageView = findViewById(R.id.ticket_status_img);
        ticketNumberTextView = findViewById(R.id.ticket_number);
        ticketStatusTextView = findViewById(R.id.ticket_status);
    }

    public void setView(TicketStatusEnum status, String ticketNumber) {
        ticketStatusImageView.setImageResource(status.getImgRes());
        ticketStatusTextView.setText(status.getStatusDisplay());
        ticketNumberTextView.setText(ticketNumber);
    }

}
