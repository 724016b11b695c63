/*
 * Loader callbacks shared by ConsumeActivity's first load, refresh and load-more. onCreateLoader
 * stores the request's offset and refresh flag and builds a page loader. handleResponse uses that
 * flag to replace or append deals, fall back to the empty page, and end the matching gesture.
 */
package com.sankuai.meituan.merchant.coupons;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.Deal;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.DealListLoader;

class ConsumeActivity$7 implements LoaderManager.LoaderCallbacks {
    private int offset;
    /**
     * Rewritten by each onCreateLoader, so it describes the latest request.
     */
    private boolean refresh;
    final ConsumeActivity activity;

    ConsumeActivity$7(ConsumeActivity consumeActivity) {
        activity = consumeActivity;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleResponse(loader, (ApiResponse<List<Deal>>) data);
    }

    @Override
    public Loader<ApiResponse<List<Deal>>> onCreateLoader(int i, Bundle bundle) {
        offset = bundle.getInt("offset");
        refresh = bundle.getBoolean("refresh");
        return new DealListLoader(activity.instance, offset, activity.pageSize);
    }

    public void handleResponse(Loader<ApiResponse<List<Deal>>> loader, ApiResponse<List<Deal>> data) {
        activity.getSupportLoaderManager().destroyLoader(activity.loaderCallbacks.hashCode());
        if (data.isSuccess()) {
            // An empty refresh means there are no deals at all, so loadFromNetwork draws the empty
            // page; an empty load-more page appends nothing.
            if (data.getData().isEmpty() && refresh) {
                activity.loadFromNetwork();
            } else {
                activity.mLoad.showContent(activity.mList);
                if (refresh) {
                    // The value that setItems or addItems returns becomes the offset where the
                    // next load-more starts.
                    activity.offset = activity.adapter.setItems(data.getData());
                } else {
                    activity.offset = activity.adapter.addItems(data.getData());
                }
            }
        } else {
            activity.mLoad.showError();
        }
        if (refresh) {
            activity.mList.onRefreshComplete();
        } else {
            activity.mList.onLoadMoreComplete();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        loader.stopLoading();
    }
}
