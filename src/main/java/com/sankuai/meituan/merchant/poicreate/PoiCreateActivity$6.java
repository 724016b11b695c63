/*
 * Loader callbacks for a single device location fix. A fix is stored on the activity and starts
 * the address and city lookups. A missing fix marks the attempt as failed on screen.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;

import unnamed.LocationHolder;

class PoiCreateActivity$6
        implements LoaderManager.LoaderCallbacks {
    final PoiCreateActivity activity;

    PoiCreateActivity$6(PoiCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLocationResult(loader, (Location) data);
    }

    @Override
    public Loader<Location> onCreateLoader(int id, Bundle args) {
        return (Loader) LocationHolder.getLoaderFactory()
                .createLocationLoader(this.activity.instance, LocationLoaderFactory.LoadStrategy.normal);
    }

    public void handleLocationResult(Loader<Location> loader, Location location) {
        // Destroying the location loader under its hash id ends this request; the next tap calls
        // startLoader again with the same id.
        this.activity.getSupportLoaderManager().destroyLoader(this.activity.locationCallbacks.hashCode());
        if (location != null) {
            this.activity.latitude = (float) location.getLatitude();
            this.activity.longitude = (float) location.getLongitude();
            this.activity.startLoader(this.activity.addressCallbacks.hashCode(), this.activity.addressCallbacks);
            this.activity.startLoader(this.activity.cityCallbacks.hashCode(), this.activity.cityCallbacks);
            // Only locateSuccess is set here; the mode-5 submit check also needs locateDone, which
            // this method leaves unchanged.
            this.activity.locateSuccess = true;
            return;
        }
        // On null, the coordinates keep their previous values and neither lookup starts.
        this.activity.mLocateResult.setText("定位失败...");
        this.activity.locateSuccess = false;
    }

    @Override
    public void onLoaderReset(Loader loader) {
        loader.stopLoading();
    }
}
