/*
 * Holds a latitude and longitude pair as doubles that start at 0.0. The getters read the fields
 * directly. Each setter first asks PatchProxy whether a patch handles the call and only assigns
 * the field when none does, so a patched setter can leave the old value in place.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class MapCoordinate {
    public static ChangeQuickRedirect changeQuickRedirect;
    public double latitude;
    public double longitude;

    static {
        a.c(1702493357973332568L);
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLatitude(double latitude) {
        // The double is boxed into args so PatchProxy can receive it with the rest of the call.
        Object[] args = {new Double(latitude)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13689391)) {
            PatchProxy.accessDispatch(args, this, redirect, 13689391);
        } else {
            this.latitude = latitude;
        }
    }

    public void setLongitude(double longitude) {
        Object[] args = {new Double(longitude)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1515250)) {
            PatchProxy.accessDispatch(args, this, redirect, 1515250);
        } else {
            this.longitude = longitude;
        }
    }
}
