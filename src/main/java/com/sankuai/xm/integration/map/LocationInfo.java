/*
 * Holds one place's name, image URL, latitude and longitude, and lets it be passed between Android
 * components as a Parcelable. writeToParcel flattens the four values in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The fields are
 * public and also have plain getters and setters.
 */
package com.sankuai.xm.integration.map;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *   位置信息
 */
@SuppressWarnings("unused")
public class LocationInfo implements Parcelable {
    public String mLocationName;
    public String mImageUrl;
    /**
     * Latitude and longitude stay 0.0 until set, so an unset point looks the same as the
     * coordinates 0,0.
     */
    public double mLatitude;
    public double mLongitude;

    public LocationInfo() {
    }

    public String getLocationName() {
        return mLocationName;
    }

    public void setLocationName(String locationName) {
        mLocationName = locationName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format; the Parcel constructor must read in exactly this
        // order or values land in the wrong fields.
        dest.writeString(mLocationName);
        dest.writeString(mImageUrl);
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
    }

    public LocationInfo(Parcel in) {
        mLocationName = in.readString();
        mImageUrl = in.readString();
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
    }

    /**
     * Android's Parcelable mechanism finds this static field by name to rebuild instances, and it
     * delegates to the Parcel constructor.
     */
    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
