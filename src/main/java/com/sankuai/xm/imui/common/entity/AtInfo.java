package com.sankuai.xm.imui.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group member picked to be mentioned ("@name") in a message: the member's uid and the name
 * shown after the "@". The member picker hands a list of them back under "at_info_list".
 */
public class AtInfo implements Parcelable {
    private final long mUid;
    private final String mName;

    public AtInfo(long uid, String name) {
        mUid = uid;
        mName = name;
    }

    protected AtInfo(Parcel in) {
        mUid = in.readLong();
        mName = in.readString();
    }

    public long getUid() {
        return mUid;
    }

    public String getName() {
        return mName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUid);
        dest.writeString(mName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AtInfo> CREATOR = new Creator<AtInfo>() {
        @Override
        public AtInfo createFromParcel(Parcel in) {
            return new AtInfo(in);
        }

        @Override
        public AtInfo[] newArray(int size) {
            return new AtInfo[size];
        }
    };

    @Override
    public String toString() {
        return "AtInfo{uid=" + mUid + ", name='" + mName + "'}";
    }
}
