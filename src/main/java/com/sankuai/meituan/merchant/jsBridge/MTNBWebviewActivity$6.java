/*
 * When the photo dialog is cancelled, sends null to the single-URI upload callback so that the
 * pending file request gets an answer.
 */
package com.sankuai.meituan.merchant.jsBridge;

import android.content.DialogInterface;

class MTNBWebviewActivity$6 implements DialogInterface.OnCancelListener {
    final MTNBWebviewActivity activity;

    MTNBWebviewActivity$6(MTNBWebviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.uploadCallback.onReceiveValue(null);
    }
}
