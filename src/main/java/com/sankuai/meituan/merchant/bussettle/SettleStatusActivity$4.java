/*
 * Click listener that opens the login web page; showStatus attaches it to the main operation
 * button for status 6.
 */
package com.sankuai.meituan.merchant.bussettle;

import android.view.View;

class SettleStatusActivity$4 implements android.view.View.OnClickListener {

    SettleStatusActivity$4(SettleStatusActivity switcheractivity) {
        activity = switcheractivity;
    }

    public void onClick(View view) {
        activity.openLoginWebview();
    }

    private final SettleStatusActivity activity;
}
