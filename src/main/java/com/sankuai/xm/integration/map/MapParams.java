/*
 * Bundles a map screen's title, button text, three boolean switches and an optional LocationInfo,
 * and flattens them into a Parcel. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them: location, title, button text, then the send, forward and pick flags.
 */
package com.sankuai.xm.integration.map;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图参数
 */

public class MapParams implements Parcelable {
    public LocationInfo locationInfo;
    public String title;
    public boolean showForwardBtn; //是否显示转发按钮
    public String buttonText; // 按钮文字
    public boolean pickPosition;
    public boolean showSendBtn;//是否显示发送按钮

    public MapParams() {

    }

    /**
     * Synchronized lazy creation, so concurrent callers get the same instance; until the first
     * call locationInfo stays null, and that null is written and read back as null.
     */
    public synchronized LocationInfo obtainLocationInfo() {
        if (locationInfo == null) {
            locationInfo = new LocationInfo();
        }
        return locationInfo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.locationInfo, flags);
        dest.writeString(this.title);
        dest.writeString(this.buttonText);
        // Each boolean takes one byte, 1 for true; the reader treats any nonzero byte as true.
        dest.writeByte(showSendBtn ? (byte) 1 : 0);
        dest.writeByte(showForwardBtn ? (byte) 1 : 0);
        dest.writeByte(pickPosition ? (byte) 1 : 0);
    }

    public MapParams(Parcel in) {
        // The LocationInfo class loader lets readParcelable find the LocationInfo CREATOR.
        this.locationInfo = in.readParcelable(LocationInfo.class.getClassLoader());
        this.title = in.readString();
        this.buttonText = in.readString();
        this.showSendBtn = in.readByte() != 0;
        this.showForwardBtn = in.readByte() != 0;
        this.pickPosition = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MapParams> CREATOR = new Parcelable.Creator<MapParams>() {
        @Override
        public MapParams createFromParcel(Parcel source) {
            return new MapParams(source);
        }

        @Override
        public MapParams[] newArray(int size) {
            return new MapParams[size];
        }
    };
}
