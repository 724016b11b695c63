/*
 * Builds the NextPay loader for BillsNextActivity and switches its load view to loading when the
 * loader is created. It then shows the empty state, content with a fresh NextPayAdapter, or the
 * error state, depending on the response.
 */
package com.sankuai.meituan.merchant.bills;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.NextPay;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.NextPayLoader;

class BillsNextLoaderCallback implements LoaderManager.LoaderCallbacks<ApiResponse<List<NextPay>>> {
    final BillsNextActivity activity;


    BillsNextLoaderCallback(BillsNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<List<NextPay>>> loader, ApiResponse<List<NextPay>> data) {
        handleResult(loader, data);
    }

    @Override
    public Loader<ApiResponse<List<NextPay>>> onCreateLoader(int id, Bundle args) {
        // The loading state appears only when a new loader is created, so a reused loader would
        // not show it.
        activity.loadView.showLoading(activity.listView);
        return new NextPayLoader(activity.instance);
    }

    public void handleResult(Loader<ApiResponse<List<NextPay>>> loader, ApiResponse<List<NextPay>> data) {
        // Destroying the loader after each result means a later start under the same id runs
        // onCreateLoader again.
        activity.getSupportLoaderManager().destroyLoader(activity.loaderCallback.hashCode());

        if (data.isSuccess()) {
            if (data.getData().isEmpty()) activity.loadView.showEmpty();
            else {
                activity.loadView.showContent(activity.listView);
                // A new adapter replaces any previous one on every successful non-empty load.
                activity.listView.setAdapter(new NextPayAdapter(activity, activity.instance, data.getData()));
            }
        } else activity.loadView.showError();
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<List<NextPay>>> loader) {
        loader.stopLoading();
    }
}
