/*
 * Positive-button handler of the salesperson dialog built in DealListAdapter$7: it starts an
 * ACTION_CALL intent to the mobile number in the BDInfo and logs an analytics event.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.BDInfo;
import com.sankuai.meituan.merchant.mylib.MTToast;

class DealListAdapter$7$1 implements DialogInterface.OnClickListener {
    final DealListAdapter$7 outer;
    final BDInfo info;

    DealListAdapter$7$1(DealListAdapter$7 dealListAdapter$7, BDInfo info) {
        this.outer = dealListAdapter$7;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any exception while building or starting the call, including one from a missing call
        // permission, is caught and shown as a dial-failure toast. The analytics event is logged
        // only when startActivity returns normally.
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                    "tel:" + info.getBdMobile()));
            outer.adapter.context.startActivity(intent);
            AnalyticsEvent.logEvent(AnalyticsEvent.MORE_DEALBD_DIAL);
        } catch (Exception e) {
            MTToast.create(outer.adapter.context, outer.adapter.context.getString(R.string.more_dial_fail)).show();
        }
    }
}
