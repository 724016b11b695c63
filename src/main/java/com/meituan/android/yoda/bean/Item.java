/*
 * Holds one item's deal id, coupon title, location description, image URL and geohash, which Gson
 * fills from the JSON keys named in the annotations.
 */
package com.meituan.android.yoda.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Keep stops code shrinking from removing or renaming the fields, because Gson reaches them by
 * reflection.
 */
@Keep
public class Item {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(-4286175090567833424L);
    }

    @SerializedName("dealid")
    public String dealid;

    @SerializedName("couponTitle")
    public String couponTitle;

    @SerializedName("locationDesc")
    public String locationDesc;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("geohash")
    public String geohash;
}
