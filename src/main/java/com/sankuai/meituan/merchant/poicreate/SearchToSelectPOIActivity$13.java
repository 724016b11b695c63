/*
 * On a click of the create button, starts PoiCreateActivity for a result and logs the create
 * event. It passes the current city id, the coordinates and a code that tells how this screen was
 * reached.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituan.merchant.data.AnalyticsEvent;

class SearchToSelectPOIActivity$13 implements View.OnClickListener{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$13(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                PoiCreateActivity.class);
        intent.putExtra("city_id", activity.cityId);
        intent.putExtra("latitude", activity.latitude);
        intent.putExtra("longtitude", activity.longitude);
        // findof is 2 when a web URL was supplied, and the URL is then forwarded. Otherwise it is
        // 3 when the screen was opened from registration, and 1 in any other case. hasWebUrl takes
        // priority over fromRegister.
        int findof;
        if (activity.hasWebUrl) {
            findof = 2;
            intent.putExtra("webUrl", activity.webUrl);
        } else {
            if (activity.fromRegister) {
                findof = 3;
            } else {
                findof = 1;
            }

        }
        intent.putExtra("intent_from_code", findof);
        // Request code 100 pairs with onActivityResult, which finishes this activity when this
        // request returns result code 200.
        activity.startActivityForResult(intent, 100);
        AnalyticsEvent.logEvent(AnalyticsEvent.POIMANAGE_CREATE);
    }
}
