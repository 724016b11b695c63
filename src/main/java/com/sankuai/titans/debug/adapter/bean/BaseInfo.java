/*
 * Parcelable holder for two strings, KNBAppId and scheme, carried in the Intent that opens
 * DebugActivity and shown in its base-info dialog.
 */
package com.sankuai.titans.debug.adapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;

public class BaseInfo implements Parcelable {
    static {
        a.c(5605784218925127469L);
    }

    public String KNBAppId;
    public String scheme;

    /**
     * Reads fields in the same order writeToParcel writes them; swapping the two reads would put
     * scheme into KNBAppId without any error.
     */
    public BaseInfo(Parcel in) {
        KNBAppId = in.readString();
        scheme = in.readString();
    }

    public BaseInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(KNBAppId);
        dest.writeString(scheme);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseInfo> CREATOR = new Creator<BaseInfo>() {
        @Override
        public BaseInfo createFromParcel(Parcel in) {
            return new BaseInfo(in);
        }

        @Override
        public BaseInfo[] newArray(int size) {
            return new BaseInfo[size];
        }
    };
}
