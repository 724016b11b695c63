/*
 * Positive-button handler of the delete confirmation dialog. It shows the adapter's shared loading
 * dialog and then sends the delete request with the callback that later dismisses it and updates
 * the list. Finally it logs an analytics event.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;

import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;

class DisableDateAdapter$1$1 implements DialogInterface.OnClickListener {
    final DisableDateAdapter$1 clickListener;
    DisableDateAdapter$1$1(DisableDateAdapter$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.adapter.progressDialog.show();
        ApiServiceFactory.request(new DisableDateAdapter$1$1$1(this));
        AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_UNAVAIABLEDATE_DEL_DONE);
    }
}
