/*
 * Click listener that opens the POI search screen; showStatus attaches it to the main operation
 * button for status 5.
 */
package com.sankuai.meituan.merchant.bussettle;

import android.view.View;

class SettleStatusActivity$3 implements android.view.View.OnClickListener {

    SettleStatusActivity$3(SettleStatusActivity switcheractivity) {
        activity = switcheractivity;
    }

    public void onClick(View view) {
        activity.startSearchToSelectPoi();
    }

    private final SettleStatusActivity activity;
}
