/*
 * Parcelable holder for three page strings: url, ua and type. DebugActivity receives it in an
 * Intent and hands it to the page-info dialog.
 */
package com.sankuai.titans.debug.adapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;

public class PageInfo implements Parcelable {

    static {
        a.c(-5565088883864363183L);
    }

    public String url;
    public String ua;
    public String type;

    /**
     * Reads url, ua, type in exactly the order writeToParcel writes them; all three are strings,
     * so a mismatch would go unnoticed.
     */
    public PageInfo(Parcel in) {
        url = in.readString();
        ua = in.readString();
        type = in.readString();
    }

    public PageInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(ua);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };
}
