/*
 * Turns an MtLocation into a GetCacheLocationResponse for the cached-location call.
 * toCacheLocationResponse copies speed, accuracy, altitude, provider and timestamps, then calls
 * fillLocationExtra to attach a new LocationExtra under _mt holding adcode, address parts, floor,
 * bearing, AOIs, POIs and mall data. Latitude and longitude are not set on that path; a caller
 * fills them separately through fillCoordinates, which also takes a string argument. Each method
 * first asks PatchProxy whether a patch replaces it, and if so returns or runs the patch instead
 * of the local code.
 */
package com.meituan.msi.location.api;

import android.os.Build;
import android.os.Bundle;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.model.MTAddress;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.location.MsiLocation;
import com.meituan.msi.util.LocationConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.MsiLogger;
import unnamed.LocationConverter;

public class CacheLocationConverter {
    /**
     * Shared patch hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null location yields a response with every field at its default rather than null, and
     * fields not set here, such as latitude and longitude, keep their defaults too.
     */
    public static GetCacheLocationResponse toCacheLocationResponse(MtLocation mtLocation) {
        Object[] objArr = {mtLocation};
        ChangeQuickRedirect changeQuickRedirect = CacheLocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1972081)) {
            return (GetCacheLocationResponse) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1972081);
        }
        GetCacheLocationResponse getCacheLocationResponse = new GetCacheLocationResponse();
        if (mtLocation == null) {
            return getCacheLocationResponse;
        }
        getCacheLocationResponse.speed = mtLocation.getSpeed();
        getCacheLocationResponse.accuracy = mtLocation.getAccuracy();
        getCacheLocationResponse.altitude = mtLocation.getAltitude();
        // Vertical accuracy is only read from Android O (API 26) on; on older devices the field
        // stays 0.0.
        float f = 0.0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            f = mtLocation.getVerticalAccuracyMeters();
        }
        getCacheLocationResponse.verticalAccuracy = f;
        // horizontalAccuracy is always reported as 0, whatever the location holds.
        getCacheLocationResponse.horizontalAccuracy = 0;
        getCacheLocationResponse.provider = LocationConverter.getProviderType(mtLocation);
        getCacheLocationResponse._mtGotTimestamp = LocationConverter.getTimeGotLocation(mtLocation);
        getCacheLocationResponse.mtTimestamp = LocationConverter.getTime(mtLocation);
        // fillLocationExtra replaces _mt with a new LocationExtra, so anything put on _mt before
        // this call would be lost.
        fillLocationExtra(getCacheLocationResponse, mtLocation);
        return getCacheLocationResponse;
    }

    /**
     * Installs the new LocationExtra on _mt before the null check, so even a null location leaves
     * a non-null, empty _mt plus a log line.
     */
    private static void fillLocationExtra(GetCacheLocationResponse getCacheLocationResponse, MtLocation mtLocation) {
        MTAddress mTAddress;
        Object[] objArr = {getCacheLocationResponse, mtLocation};
        ChangeQuickRedirect changeQuickRedirect = CacheLocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3462245)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3462245);
            return;
        }
        GetCacheLocationResponse.LocationExtra locationExtra = new GetCacheLocationResponse.LocationExtra();
        getCacheLocationResponse._mt = locationExtra;
        if (mtLocation == null) {
            MsiLogger.log("geo info is null");
            return;
        }
        locationExtra.adcode = LocationConverter.getAdcode(mtLocation);
        // The address is read either from the location itself or from its extras bundle
        if (LocationConfig.getInstance().useMtAddress) {
            mTAddress = mtLocation.getMtAddress();
        } else {
            Bundle extras = mtLocation.getExtras();
            // A missing bundle and a bundle without the mtaddress key both give null, and the
            // address fields below are then skipped and stay at their defaults.
            mTAddress = extras != null ? (MTAddress) extras.get("mtaddress") : null;
        }
        if (mTAddress != null) {
            getCacheLocationResponse._mt.country = mTAddress.getCountry();
            getCacheLocationResponse._mt.city = mTAddress.getCity();
            getCacheLocationResponse._mt.province = mTAddress.getProvince();
            getCacheLocationResponse._mt.district = mTAddress.getDistrict();
            getCacheLocationResponse._mt.detail = mTAddress.getDetail();
            // towncode and townCode both receive the same getTownCode value.
            getCacheLocationResponse._mt.towncode = mTAddress.getTownCode();
            getCacheLocationResponse._mt.townCode = mTAddress.getTownCode();
            getCacheLocationResponse._mt.township = mTAddress.getTownShip();
            getCacheLocationResponse._mt.simpleDistrict = mTAddress.getSimpleDistrict();
            getCacheLocationResponse._mt.formattedDetail = mTAddress.getFormattedDetail();
            getCacheLocationResponse._mt.formattedDetailType = mTAddress.getFormattedDetailType();
            getCacheLocationResponse._mt.formattedDetailId = mTAddress.getFormattedDetailId();
        }
        // These fields are filled whether or not an address was found.
        getCacheLocationResponse._mt.floor = LocationConverter.getFloor(mtLocation);
        getCacheLocationResponse._mt.direction = mtLocation.getBearing();
        getCacheLocationResponse._mt.aois = LocationConverter.getAoiList(mtLocation);
        // The POI list is read once and used twice, its ids joined into indoors and the list
        // itself stored in pois, so both views come from the same data.
        List<MsiLocation.PoiInfo> poiInfoList = LocationConverter.getPoiInfoList(mtLocation);
        getCacheLocationResponse._mt.indoors = LocationConverter.joinPoiIds(poiInfoList);
        getCacheLocationResponse._mt.pois = poiInfoList;
        getCacheLocationResponse._mt.openCity = LocationConverter.getOpenCity(mtLocation);
        getCacheLocationResponse._mt.mall = LocationConverter.getMall(mtLocation);
        getCacheLocationResponse._mt.detailTypeName = LocationConverter.getDetailTypeName(mtLocation);
    }

    /**
     * Coordinates depend on the caller's string together with the location, which
     * LocationConverter.getCoordinate combines; the result overwrites latitude and longitude on
     * the given response.
     */
    public static void fillCoordinates(GetCacheLocationResponse getCacheLocationResponse, String str, MtLocation mtLocation) {
        Object[] objArr = {getCacheLocationResponse, str, mtLocation};
        ChangeQuickRedirect changeQuickRedirect = CacheLocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3957332)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3957332);
            return;
        }
        // The coordinate array holds longitude first, then latitude
        double[] coordinate = LocationConverter.getCoordinate(str, mtLocation);
        getCacheLocationResponse.latitude = coordinate[1];
        getCacheLocationResponse.longitude = coordinate[0];
    }

    static {
        Paladin.c(1054651855757165601L);
    }
}
