package com.sankuai.meituan.mapsdk.search.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of a search answer (a route's ends and its line, a station, a poi): latitude and
 * longitude in degrees.
 */
public class LatLngPoint implements Parcelable {
    private final double latitude;
    private final double longitude;

    public LatLngPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected LatLngPoint(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LatLngPoint> CREATOR = new Creator<LatLngPoint>() {
        @Override
        public LatLngPoint createFromParcel(Parcel source) {
            return new LatLngPoint(source);
        }

        @Override
        public LatLngPoint[] newArray(int size) {
            return new LatLngPoint[size];
        }
    };

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
