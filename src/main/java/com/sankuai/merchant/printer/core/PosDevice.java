/*
 * Parcelable holder for a device's name and address. writeToParcel and the Parcel constructor must
 * use the same field order so that CREATOR rebuilds an equal object.
 */
package com.sankuai.merchant.printer.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PosDevice implements Parcelable {

    public PosDevice() {
    }

    public static final Creator<PosDevice> CREATOR = new Creator<PosDevice>() {
        @Override
        public PosDevice createFromParcel(Parcel in) {
            // Unparcelling goes through the Parcel constructor.
            return new PosDevice(in);
        }

        @Override
        public PosDevice[] newArray(int size) {
            return new PosDevice[size];
        }
    };

    // 设备名字
    private String name;

    // 设备地址
    private String address;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the reads: name first, then address.
        dest.writeString(this.name);
        dest.writeString(this.address);
    }

    public PosDevice(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
    }

}
