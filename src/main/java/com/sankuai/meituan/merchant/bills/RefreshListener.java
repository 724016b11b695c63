/*
 * Pull-to-refresh handler that reloads the first bills page, sending refresh=true and offset 0 so
 * the list callback treats the result as a fresh first page.
 */
package com.sankuai.meituan.merchant.bills;

import android.os.Bundle;

import com.sankuai.meituan.merchant.mylib.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final BillsActivity activity;


    RefreshListener(BillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        Bundle params = new Bundle();
        params.putBoolean("refresh", true);
        params.putInt("offset", 0);
        activity.startLoader(params, activity.billsCallback);
    }
}
