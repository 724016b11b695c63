/*
 * First step of the bills header chain: builds the balance loader, stores the balance and its show
 * flag on the activity when the response succeeds, then starts the next-pay loader on success or
 * failure. The header is redrawn only by the next-pay callback, after this step.
 */
package com.sankuai.meituan.merchant.bills;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.merchant.food.network.model.Pay;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.PayBalanceLoader;

class BalanceLoaderCallback implements LoaderManager.LoaderCallbacks<ApiResponse<Pay.Balance>> {
    final BillsActivity activity;


    BalanceLoaderCallback(BillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<Pay.Balance>> loader, ApiResponse<Pay.Balance> data) {
        handleResult(loader, data);
    }

    @Override
    public Loader<ApiResponse<Pay.Balance>> onCreateLoader(int id, Bundle args) {
        return new PayBalanceLoader(activity.instance);
    }

    public void handleResult(Loader<ApiResponse<Pay.Balance>> loader, ApiResponse<Pay.Balance> data) {
        // Destroying the finished loader means a later start under the same id goes through
        // onCreateLoader again instead of reusing this result.
        activity.getSupportLoaderManager().destroyLoader(activity.balanceCallback.hashCode());

        if (data.isSuccess()) {
            activity.balance = data.getData().getBalance();
            activity.showBalance = data.getData().isShow();
        }
        activity.startLoader(activity.nextPayCallback);
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<Pay.Balance>> loader) {
        loader.stopLoading();
    }
}
