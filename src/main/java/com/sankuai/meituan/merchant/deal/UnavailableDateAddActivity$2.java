/*
 * Positive-button handler of the add confirmation dialog. It packs the merged start and end date
 * strings, which pair up by index, into a bundle under the keys the loader callback reads. It then
 * starts the save loader with that bundle and logs an analytics event.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;
import android.os.Bundle;

import com.sankuai.meituan.merchant.data.AnalyticsEvent;

import java.util.ArrayList;

class UnavailableDateAddActivity$2 implements DialogInterface.OnClickListener {
    final UnavailableDateAddActivity activity;
    final ArrayList startDates;
    final ArrayList endDates;
    UnavailableDateAddActivity$2(UnavailableDateAddActivity activity, ArrayList startDates, ArrayList endDates) {
        this.activity = activity;
        this.startDates = startDates;
        this.endDates = endDates;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("startDate", startDates);
        bundle.putStringArrayList("endDate", endDates);
        activity.startLoader(bundle, activity.loaderCallback);

        AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_UNAVAIABLEDATE_ADD_DONE);
    }
}
