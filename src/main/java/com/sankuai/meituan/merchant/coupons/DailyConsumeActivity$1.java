/*
 * Loader callbacks that fetch the consumption summary of a deal at one poi. onCreateLoader shows
 * the loading state and builds the loader from the activity's deal and poi ids. handleResponse
 * either fills the poi name, consumption count and coupon list, or shows the error state.
 */
package com.sankuai.meituan.merchant.coupons;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.merchant.food.network.model.PoiConsume;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.PoiConsumeLoader;

class DailyConsumeActivity$1 implements LoaderManager.LoaderCallbacks {
    final DailyConsumeActivity activity;

    DailyConsumeActivity$1(DailyConsumeActivity dailyConsumeActivity) {
        activity = dailyConsumeActivity;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleResponse(loader, (ApiResponse<PoiConsume>) data);
    }

    @Override
    public Loader<ApiResponse<PoiConsume>> onCreateLoader(int i, Bundle bundle) {
        // Switching to loading here means every creation of this loader, including one from a
        // reload, shows the loading state.
        activity.loadView.showLoading(activity.contentView);
        return new PoiConsumeLoader(activity.instance, activity.dealId, activity.poiId);
    }

    public void handleResponse(Loader<ApiResponse<PoiConsume>> loader, ApiResponse<PoiConsume> data) {
        activity.getSupportLoaderManager().destroyLoader(activity.loaderCallbacks.hashCode());
        if (data.isSuccess()) {
            PoiConsume poiConsume = data.getData();
            activity.loadView.showContent(activity.contentView);
            activity.poiNameView.setText(activity.poiName);
            activity.consumeNumView.setText("本店消费 : " + poiConsume.getNum());
            // A new adapter is built for each successful result, so a reload replaces the list
            // rather than adding to it.
            DailyConsumeAdapter adapter = new DailyConsumeAdapter(activity.instance, poiConsume.getCouponinfo(), activity.dealId, activity.poiId);
            activity.listView.setAdapter(adapter);
        } else {
            activity.loadView.showError();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        loader.stopLoading();
    }
}
