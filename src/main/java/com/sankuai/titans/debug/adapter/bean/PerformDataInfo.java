/*
 * Parcelable holder for two long timing values. DebugActivity receives it in an Intent and passes
 * it to the time-consume dialog; the no-arg constructor leaves both values at 0.
 */
package com.sankuai.titans.debug.adapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;

public class PerformDataInfo implements Parcelable {
    static {
        a.c(6409491640714602618L);
    }

    public long initTime;
    public long wholeTime;

    /**
     * Reads initTime then wholeTime, matching the write order; swapping them would exchange the
     * two times silently.
     */
    public PerformDataInfo(Parcel in) {
        initTime = in.readLong();
        wholeTime = in.readLong();
    }

    public PerformDataInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(initTime);
        dest.writeLong(wholeTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PerformDataInfo> CREATOR = new Creator<PerformDataInfo>() {
        @Override
        public PerformDataInfo createFromParcel(Parcel in) {
            return new PerformDataInfo(in);
        }

        @Override
        public PerformDataInfo[] newArray(int size) {
            return new PerformDataInfo[size];
        }
    };
}
