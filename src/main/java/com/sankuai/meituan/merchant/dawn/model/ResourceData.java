/*
 * Carries one resource entry between Android components as a Parcelable: its key, URL, name, type
 * code, scale and rotation values, and extra and tag strings.
 */
package com.sankuai.meituan.merchant.dawn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;

public class ResourceData implements Parcelable {
    public String resourceKey;
    public String resourceUrl;
    public String resourceName;
    public int resourceType;
    public float scaleX;
    public float scaleY;
    public float rotation;
    /* 额外信息，存放扩展字段*/
    public String resourceExtra;
    public String resourceTag;

    /**
     * The only constructor takes a Parcel, so in this class instances come from CREATOR or direct
     * unparcelling. It reads the nine fields in exactly the order writeToParcel writes them, so
     * the two must change together.
     */
    public ResourceData(Parcel in) {
        resourceKey = in.readString();
        resourceUrl = in.readString();
        resourceName = in.readString();
        resourceType = in.readInt();
        scaleX = in.readFloat();
        scaleY = in.readFloat();
        rotation = in.readFloat();
        resourceExtra = in.readString();
        resourceTag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; every field, including any null string, is written unconditionally.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceKey);
        dest.writeString(resourceUrl);
        dest.writeString(resourceName);
        dest.writeInt(resourceType);
        dest.writeFloat(scaleX);
        dest.writeFloat(scaleY);
        dest.writeFloat(rotation);
        dest.writeString(resourceExtra);
        dest.writeString(resourceTag);
    }

    static {

        a.c(-6524576853149450302L);
    }

    public static final Creator<ResourceData> CREATOR = new Creator<ResourceData>() {
        @Override
        public ResourceData createFromParcel(Parcel in) {
            return new ResourceData(in);
        }

        @Override
        public ResourceData[] newArray(int size) {
            return new ResourceData[size];
        }
    };
}
