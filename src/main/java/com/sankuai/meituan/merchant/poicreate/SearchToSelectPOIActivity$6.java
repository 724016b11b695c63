/*
 * Loader callbacks that get one device location and, on success, drive the rest of the screen's
 * loading. onCreateLoader asks the location loader factory for a loader with the normal strategy.
 * handleLocation stores the coordinates, marks the activity as located and starts the address,
 * city and nearby-POI loaders, or shows the locate failure. Each outcome is logged as an analytics
 * event.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;

import com.sankuai.meituan.merchant.data.AnalyticsEvent;

import unnamed.LocationHolder;

class SearchToSelectPOIActivity$6 implements LoaderManager.LoaderCallbacks<Location>{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$6(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    /**
     * 系统中加载器被实例化并开始加载时，回调此方法创建一个加载器对象返回给系统
     */
    @Override
    public Loader<Location> onCreateLoader(int i, Bundle bundle) {
        return (Loader) LocationHolder.getLoaderFactory().createLocationLoader(activity.instance, LocationLoaderFactory.LoadStrategy.normal);
    }

    /**
     * 加载结束后的回调业务处理，data为加载器加载结束后的数据
     */
    @Override
    public void onLoadFinished(Loader<Location> stringLoader, Location data) {
        handleLocation(stringLoader, data);
    }

    @Override
    public void onLoaderReset(Loader<Location> stringLoader) {
        stringLoader.stopLoading();
    }

    public void handleLocation(Loader<Location> loader, Location location) {
        // The loader is destroyed first, so the next startLocating builds a new loader and gets a
        // new fix instead of the previous result.
        activity.getSupportLoaderManager().destroyLoader(activity.locationCallback.hashCode());
        if (location != null) {
            // The coordinates are narrowed to float, which is how the activity stores them and
            // passes them to the later loaders.
            activity.latitude = (float) location.getLatitude();
            activity.longitude = (float) location.getLongitude();
            activity.setLocated(true);
            activity.loadPoiData();
            AnalyticsEvent.logEvent(AnalyticsEvent.POIMANAGE_LOCATESUCCESS);
        } else {
            activity.showLocateFailed();
            AnalyticsEvent.logEvent(AnalyticsEvent.POIMANAGE_LOCATEFAIL);
        }
    }
}
