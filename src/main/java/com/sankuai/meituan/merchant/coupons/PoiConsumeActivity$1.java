/*
 * Loader callbacks that fetch a deal's consumption across pois. onCreateLoader shows the loading
 * state and builds the loader from the deal id alone. handleResponse fills the title, start time,
 * total consumption and per-login list, or shows the error state.
 */
package com.sankuai.meituan.merchant.coupons;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.merchant.food.network.model.PoiConsume;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.PoiConsumeLoader;

class PoiConsumeActivity$1 implements LoaderManager.LoaderCallbacks {
    final PoiConsumeActivity activity;

    PoiConsumeActivity$1(PoiConsumeActivity poiconsumeactivity) {
        activity = poiconsumeactivity;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleResponse(loader, (ApiResponse<PoiConsume>) data);
    }

    @Override
    public Loader<ApiResponse<PoiConsume>> onCreateLoader(int i, Bundle bundle) {
        // Runs on each loader creation, so a reload also returns the screen to its loading state.
        activity.loadView.showLoading(activity.contentView);
        return new PoiConsumeLoader(activity.instance, activity.dealId);
    }

    public void handleResponse(Loader<ApiResponse<PoiConsume>> loader, ApiResponse<PoiConsume> data) {
        activity.getSupportLoaderManager().destroyLoader(activity.loaderCallbacks.hashCode());
        if (data.isSuccess()) {
            PoiConsume poiConsume = data.getData();
            activity.loadView.showContent(activity.contentView);
            activity.titleView.setText(poiConsume.getDealtitle());
            activity.beginDateView.setText(String.format("上线时间：%s", new Object[] {
                    poiConsume.getBegintime()
            }));
            // Both fields go through %s, so any value type prints via its string form; a num of 12
            // ends the text with 12.
            activity.consumeView.setText(String.format("总消费：%s", new Object[] {
                    poiConsume.getNum()
            }));
            // A fresh adapter is built for each successful result, so reloading replaces the list.
            PoiConsumeAdapter adapter = new PoiConsumeAdapter(activity.instance, poiConsume.getBizlogininfo(), activity.dealId);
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
