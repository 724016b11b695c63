/*
 * Loader callbacks for the daily codes list. onCreateLoader remembers whether the request is a
 * refresh and builds a loader for the activity's deal, poi, date and page. handleResponse fills or
 * extends the adapter and sets the next offset to the row count.
 */
package com.sankuai.meituan.merchant.coupons;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.DailyConsume;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.DailyConsumeLoader;

class DailyCodesActivity$3 implements LoaderManager.LoaderCallbacks {
    /**
     * Set by each onCreateLoader, so it reflects the latest request.
     */
    private boolean refresh;
    final DailyCodesActivity activity;

    DailyCodesActivity$3(DailyCodesActivity dailycodesactivity) {
        activity = dailycodesactivity;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleResponse(loader, (ApiResponse<List<DailyConsume>>) data);
    }

    @Override
    public Loader<ApiResponse<List<DailyConsume>>> onCreateLoader(int i, Bundle bundle) {
        refresh = bundle.getBoolean("refresh");
        return new DailyConsumeLoader(activity.instance, activity.dealId, activity.poiId, activity.date, bundle.getInt("offset"), activity.pageSize);
    }

    public void handleResponse(Loader<ApiResponse<List<DailyConsume>>> loader, ApiResponse<List<DailyConsume>> data) {
        activity.getSupportLoaderManager().destroyLoader(activity.loaderCallbacks.hashCode());
        // The load-more indicator is ended for every result, before success is checked.
        activity.listView.onLoadMoreComplete();
        if (data.isSuccess()) {
            if (refresh) {
                // Only an empty refresh shows the empty page; an empty load-more page leaves the
                // rows as they are.
                if (data.getData().isEmpty()) {
                    activity.loadView.showEmpty();
                } else {
                    activity.loadView.showContent(activity.listView);
                    activity.adapter.setItems(data.getData());
                    // The offset is the row count: with page size 20, a full first page gives
                    // offset 20, and a following page of 15 rows gives 35.
                    activity.offset = activity.adapter.getCount();
                }
            } else {
                activity.adapter.addItems(data.getData());
                activity.offset = activity.adapter.getCount();
            }
        } else {
            activity.loadView.showError();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        loader.stopLoading();
    }
}
