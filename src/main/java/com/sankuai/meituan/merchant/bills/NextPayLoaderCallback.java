/*
 * Last step of the bills header chain started by BalanceLoaderCallback: loads the next-pay flag,
 * stores it on the activity and redraws the balance header.
 */
package com.sankuai.meituan.merchant.bills;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.merchant.food.network.model.Pay;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.PayNextLoader;

class NextPayLoaderCallback implements LoaderManager.LoaderCallbacks<ApiResponse<Pay.Next>> {
    final BillsActivity activity;


    NextPayLoaderCallback(BillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<Pay.Next>> loader, ApiResponse<Pay.Next> data) {
        handleResult(loader, data);
    }

    @Override
    public Loader<ApiResponse<Pay.Next>> onCreateLoader(int id, Bundle args) {
        return new PayNextLoader(activity.instance);
    }

    public void handleResult(Loader<ApiResponse<Pay.Next>> loader, ApiResponse<Pay.Next> data) {
        // Destroying this loader lets a later start under the same id create a fresh one through
        // onCreateLoader.
        activity.getSupportLoaderManager().destroyLoader(activity.nextPayCallback.hashCode());

        // On failure the header is not redrawn, so it keeps whatever visibility it already had,
        // even if the previous step stored a balance.
        if (data.isSuccess()) {
            activity.showNextPay = data.getData().isShow();
            activity.updateBalanceViews();
        }
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<Pay.Next>> loader) {
        loader.stopLoading();
    }
}
