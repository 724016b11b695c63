/*
 * Sends the POIMANAGE_POINAME tracking event each time the view this listener is attached to gains
 * focus; losing focus sends nothing.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

import com.sankuai.meituan.merchant.data.EventTracker;

class PoiCreateActivity$9 implements View.OnFocusChangeListener {
    final /* synthetic */ PoiCreateActivity this$0;

    PoiCreateActivity$9(PoiCreateActivity poiCreateActivity) {
        this.this$0 = poiCreateActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            EventTracker.track(EventTracker.POIMANAGE_POINAME);
        }
    }
}
