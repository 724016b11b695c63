/*
 * Requests the next bills page when the list asks for more, sending refresh=false and the current
 * offset so the list callback appends the results instead of replacing them.
 */
package com.sankuai.meituan.merchant.bills;

import android.os.Bundle;

import com.sankuai.meituan.merchant.mylib.ActionCallback;

class LoadMoreCallback implements ActionCallback {
    final BillsActivity activity;


    LoadMoreCallback(BillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Bundle params = new Bundle();
        params.putBoolean("refresh", false);
        params.putInt("offset", activity.offset);
        activity.startLoader(params, activity.billsCallback);
    }
}
