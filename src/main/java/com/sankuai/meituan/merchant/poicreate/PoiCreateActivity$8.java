/*
 * Loader callbacks that look up city info for the activity's latitude and longitude and record the
 * outcome on the activity. When loading finishes, handleCityResult destroys the loader and then
 * either stores the city location id and sets locateDone to true, or sets locateDone to false and
 * leaves cityId as it was.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.CityInfo;
import com.sankuai.meituan.merchant.model.JSONResult;

import unnamed.CityInfoLoader;

class PoiCreateActivity$8 implements LoaderManager.LoaderCallbacks<JSONResult<CityInfo>> {
    final /* synthetic */ PoiCreateActivity this$0;

    PoiCreateActivity$8(PoiCreateActivity poiCreateActivity) {
        this.this$0 = poiCreateActivity;
    }

    @Override
    public void onLoadFinished(Loader<JSONResult<CityInfo>> loader, JSONResult<CityInfo> object) {
        handleCityResult(loader, object);
    }

    @Override
    public Loader<JSONResult<CityInfo>> onCreateLoader(int id, Bundle bundle) {
        return new CityInfoLoader(this.this$0.instance, this.this$0.latitude, this.this$0.longitude);
    }

    public void handleCityResult(Loader<JSONResult<CityInfo>> loader, JSONResult<CityInfo> object) {
        CityInfo cityInfo;
        // The id is the hash code of the activity's cityCallbacks, matching the id scheme of the
        // address lookup.
        this.this$0.getSupportLoaderManager().destroyLoader(this.this$0.cityCallbacks.hashCode());
        // locateDone becomes true only when the result reports success and also carries a
        // CityInfo.
        if (object.isSuccess() && object.getObject() != null) {
            cityInfo = object.getObject();
            this.this$0.cityId = cityInfo.getCityLocationId();
            this.this$0.locateDone = true;
            return;
        }
        this.this$0.locateDone = false;
    }

    @Override
    public void onLoaderReset(Loader<JSONResult<CityInfo>> loader) {
        loader.stopLoading();
    }
}
