/*
 * Holds one latitude/longitude pair as two doubles that can be passed through an Android Parcel.
 * The values are set once by a constructor and only read afterwards, since the class has no
 * setters. The Parcel constructor reads the doubles in the order writeToParcel writes them:
 * latitude, then longitude. The constructors and the other methods are guarded by
 * PatchProxy.isSupport, which, when true, hands the call to PatchProxy.accessDispatch and skips
 * the body.
 */
package com.sankuai.meituan.mapsdk.services.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiLatLng implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<PoiLatLng> CREATOR;
    /**
     * No range check is made, so any double, including NaN, is stored as given. Which value
     * becomes latitude depends only on the argument order.
     */
    private double latitude;
    private double longitude;

    static {
        b.a("5261fbc333f54e3e4aee29f3aaac329a");
        CREATOR = new Creator<PoiLatLng>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public PoiLatLng createFromParcel(final Parcel parcel) {
                Object[] obj = new Object[]{parcel};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                return PatchProxy.isSupport(obj, this, changeQuickRedirect2, false, "6a2cf142155edad54ecbbe80abd8cfbe", 4611686018427387904L) ? (PoiLatLng) PatchProxy.accessDispatch(obj, this, changeQuickRedirect2, false, "6a2cf142155edad54ecbbe80abd8cfbe") : new PoiLatLng(parcel);
            }

            @Override
            public PoiLatLng[] newArray(final int size) {
                // Returns an array of the requested length in which every slot is null.
                return new PoiLatLng[size];
            }
        };
    }

    public PoiLatLng(double latitude, double longitude) {
        Object[] objArr = new Object[]{new Double(latitude), new Double(longitude)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the guard dispatches, both coordinates keep their default value of 0.0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4be37a1c112b359c280be92218350cd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4be37a1c112b359c280be92218350cd6");
            return;
        }
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public PoiLatLng(final Parcel parcel) {
        Object[] obj = new Object[]{parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect2, false, "fb1ef6727137e25c27d29f2ea29e1b1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, this, changeQuickRedirect2, false, "fb1ef6727137e25c27d29f2ea29e1b1f");
        } else {
            // Both values are doubles, so reading them in a different order from writeToParcel
            // would not fail. It would silently swap latitude and longitude.
            latitude = parcel.readDouble();
            longitude = parcel.readDouble();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cc0f1238b813833ac67856a7a69a212d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cc0f1238b813833ac67856a7a69a212d");
        }
        StringBuilder sb = new StringBuilder();
        // Doubles go through StringBuilder.append(double), so PoiLatLng(39.9, 116.4) prints as
        // PoiLatLng{latitude=39.9, longitude=116.4}.
        sb.append("PoiLatLng{latitude=");
        sb.append(latitude);
        sb.append(", longitude=");
        sb.append(longitude);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] you = {parcel, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(you, this, changeQuickRedirect2, false, "4d6b0edf63bb79296a1bc8d2bab1e4d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(you, this, changeQuickRedirect2, false, "4d6b0edf63bb79296a1bc8d2bab1e4d6");
            return;
        }
        // Must stay in the same order as the reads in the Parcel constructor.
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }
}
