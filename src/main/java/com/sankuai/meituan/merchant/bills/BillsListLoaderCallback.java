/*
 * Loads one page of bills for BillsActivity. onCreateLoader records whether the request is a
 * refresh, and handleResult uses that flag either to replace the list and set the load view state,
 * or to append and end load-more.
 */
package com.sankuai.meituan.merchant.bills;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.merchant.food.network.model.Pay;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.PayListLoader;

class BillsListLoaderCallback implements LoaderManager.LoaderCallbacks<ApiResponse<List<Pay>>> {
    final BillsActivity activity;
    /**
     * Shared by every request made through this callback; a request created before the previous
     * one finishes overwrites it.
     */
    public boolean refresh;


    BillsListLoaderCallback(BillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<List<Pay>>> loader, ApiResponse<List<Pay>> data) {
        handleResult(loader, data);
    }

    @Override
    public Loader<ApiResponse<List<Pay>>> onCreateLoader(int id, Bundle args) {
        refresh = args.getBoolean("refresh");
        return new PayListLoader(activity.instance, args.getInt("offset"), activity.pageSize);
    }

    public void handleResult(Loader<ApiResponse<List<Pay>>> loader, ApiResponse<List<Pay>> data) {
        activity.getSupportLoaderManager().destroyLoader(activity.billsCallback.hashCode());
        // Runs for every result, success or failure.
        activity.listView.onRefreshComplete();

        if (data.isSuccess()) {
            List<Pay> list = data.getData();
            if (refresh) {
                // An empty refresh shows the empty state but leaves the old items and offset
                // unchanged.
                if (list.isEmpty()) activity.loadView.showEmpty();
                else {
                    activity.loadView.showContent();
                    activity.adapter.setItems(list);
                    activity.offset = list.size();
                }
            } else {
                activity.adapter.addItems(data.getData());
                // Offset follows the adapter count: pages of 15 and 8 leave it at 23.
                activity.offset = activity.adapter.getCount();
                activity.listView.onLoadMoreComplete();
            }
        } else {
            if (refresh) activity.loadView.showError();
            else activity.listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<List<Pay>>> loader) {
        loader.stopLoading();
    }
}
