/*
 * Keeps the Wi-Fi label in step with the toggle, showing the yes text when checked and the no text
 * otherwise, then re-checks whether confirm can be enabled.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.widget.CompoundButton;

class PoiCreateActivity$12
        implements CompoundButton.OnCheckedChangeListener {
    final PoiCreateActivity activity;

    PoiCreateActivity$12(PoiCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.mHasWifiTxt.setText("有");
        } else {
            this.activity.mHasWifiTxt.setText("无");
        }
        this.activity.updateConfirmEnabled();
    }
}
