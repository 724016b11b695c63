/*
 * Click listener that opens the POI search screen; showStatus attaches it to the main operation
 * button for status 2.
 */
package com.sankuai.meituan.merchant.bussettle;

import android.view.View;

class SettleStatusActivity$2 implements android.view.View.OnClickListener {

    SettleStatusActivity$2(SettleStatusActivity switcheractivity) {
        activity = switcheractivity;
    }

    public void onClick(View view) {
        activity.startSearchToSelectPoi();
    }

    private final SettleStatusActivity activity;
}
