/*
 * Handles taps on the help icon in BillsActivity: logs an analytics event, then opens a dialog
 * with the balance help text from string resources.
 */
package com.sankuai.meituan.merchant.bills;

import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;

class HelpClickListener implements View.OnClickListener {
    final BillsActivity activity;


    HelpClickListener(BillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvent.logEvent(AnalyticsEvent.PAY_RECORD_EXPLAIN_BALANCE);
        activity.showMessageDialog("账户余额", activity.getString(R.string.balance_help_txt));
    }
}
