/*
 * Loader callbacks that resolve the stored coordinates to a city and make it the screen's current
 * city. onCreateLoader clears cityLoaded, which refreshes the button updater, and then builds a
 * CurrentCityLoader. On a successful response with data, handleCity sets cityLoaded again and
 * overwrites the city name and both ids. These replace the defaults or any city picked earlier.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.CityInfo;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.CurrentCityLoader;

class SearchToSelectPOIActivity$8 implements LoaderManager.LoaderCallbacks<ApiResponse<CityInfo>>{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$8(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    /**
     * 系统中加载器被实例化并开始加载时，回调此方法创建一个加载器对象返回给系统
     */
    @Override
    public Loader<ApiResponse<CityInfo>> onCreateLoader(int i, Bundle bundle) {
        activity.setCityLoaded(false);
        return new CurrentCityLoader(activity.instance, activity.latitude, activity.longitude);
    }

    /**
     * 加载结束后的回调业务处理，data为加载器加载结束后的数据
     */
    @Override
    public void onLoadFinished(Loader<ApiResponse<CityInfo>> stringLoader, ApiResponse<CityInfo> data) {
        handleCity(stringLoader, data);
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<CityInfo>> stringLoader) {
        stringLoader.stopLoading();
    }

    public void handleCity(Loader<ApiResponse<CityInfo>> loader, ApiResponse<CityInfo> response) {
        // The loader is destroyed each time, so a later relocation asks again using the new
        // coordinates.
        activity.getSupportLoaderManager().destroyLoader(activity.cityCallback.hashCode());
        // On failure or missing data, cityLoaded stays false and the previous city name and ids
        // stay in use.
        if (response.isSuccess() && response.getData() != null) {
            CityInfo cityInfo = response.getData();
            activity.setCityLoaded(true);
            activity.cityName = cityInfo.getName();
            // cityId comes from the location id. It is the value that the search loader and
            // PoiCreateActivity receive, and mtCityId is kept separately.
            activity.cityId = cityInfo.getCityLocationId();
            activity.mtCityId = cityInfo.getMtCityId();
            activity.mCity.setText(activity.cityName);
        }
    }
}
