/*
 * Loads the cities, districts and categories available for the chosen POI and hands them to the
 * competitor screen. Creating the loader switches the content area to its loading state. When
 * loading finishes, the loader is destroyed, the result is stored on the activity, and the area
 * switches to its error or content state. Drop-downs are bound only when the response succeeds
 * with data, using the forceRefresh flag given at construction.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.DistrictAndCategory;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.DistrictAndCategoryLoader;

// 加载同行的城市、区域、品类
class CompetitorLoaderCallbacks implements LoaderManager.LoaderCallbacks<ApiResponse<DistrictAndCategory>> {

    final CompetitorActivity activity;
    /**
     * Passed unchanged to bindDropdowns once a load succeeds.
     */
    private boolean forceRefresh;

    @Override
    public void onLoadFinished(Loader<ApiResponse<DistrictAndCategory>> loader, ApiResponse<DistrictAndCategory> data) {
        handleLoadResult(loader, data);
    }

    public CompetitorLoaderCallbacks(CompetitorActivity activity, boolean forceRefresh) {
        this.activity = activity;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public Loader<ApiResponse<DistrictAndCategory>> onCreateLoader(int i, Bundle bundle) {
        activity.mLoad.showLoading(activity.mLayoutContent);
        // The POI id is read when the loader is created, so a later POI change takes effect only
        // through a new loader.
        return new DistrictAndCategoryLoader(activity, activity.mPoi.getPoiId());
    }

    public void handleLoadResult(Loader<ApiResponse<DistrictAndCategory>> loader, ApiResponse<DistrictAndCategory> data) {
        // The loader is destroyed under this object's hashCode, so the call matches only a loader
        // started with that same id. Once destroyed, a later start under that id loads again
        // instead of returning the cached result.
        activity.getSupportLoaderManager().destroyLoader(this.hashCode());
        if (!data.isSuccess()) {
            // 更新过滤器状态为加载失败状态
            activity.mLoad.showError(activity.mLayoutContent);
            return;
        }

        // The result is stored even when it is null, so every successful response replaces the
        // previous value.
        activity.districtAndCategory = data.getData();
        if (activity.districtAndCategory == null) {
            // 更新过滤器状态为加载失败状态
            activity.mLoad.showError(activity.mLayoutContent);
        } else {
            // 更新过滤器状态为加载成功状态
            activity.mLoad.showContent(activity.mLayoutContent);
            activity.bindDropdowns(forceRefresh);
        }
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<DistrictAndCategory>> loader) {
        // Stops any load still running when the loader manager resets the loader.
        loader.stopLoading();
    }

}
