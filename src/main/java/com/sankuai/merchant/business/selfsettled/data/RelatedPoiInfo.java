/*
 * A Gson-mapped point-of-interest record with name, address, coordinates, district and category
 * ids and names, phone, status and a nested Reject. Each private m-prefixed field is bound to a
 * JSON key by @SerializedName, so the annotation strings, not the field or accessor names, decide
 * parsing. The class has only accessors, so values are used exactly as parsed or set.
 */
package com.sankuai.merchant.business.selfsettled.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class RelatedPoiInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Renaming the field is harmless while this annotation stays; changing the string changes
     * which JSON key fills it.
     */
    @SerializedName("name")
    private String mName;
    @SerializedName("address")
    private String mAddress;
    /**
     * When the latitude or longitude key is absent, the double stays 0.0.
     */
    @SerializedName("latitude")
    private double mLat;
    @SerializedName("longitude")
    private double mLon;
    @SerializedName("districtId")
    private int mDistrictId;
    @SerializedName("categoryId")
    private int mCategoryId;
    @SerializedName("phone")
    private String mPhone;
    @SerializedName("status")
    private int mStatus;
    /**
     * The nested object is parsed by Reject's own field names, and the field stays null when the
     * key is missing.
     */
    @SerializedName("reject")
    private Reject mReject;
    /**
     * A string kept next to the int district id; neither is derived from the other.
     */
    @SerializedName("districtInfo")
    private String mDistrictInfo;
    @SerializedName("categoryName")
    private String mCategoryName;

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(int mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public int getDistrictId() {
        return mDistrictId;
    }

    public void setDistrictId(int mDistrictId) {
        this.mDistrictId = mDistrictId;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public double getLon() {
        return mLon;
    }

    public void setLon(double mLon) {
        this.mLon = mLon;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double mLat) {
        this.mLat = mLat;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setReject(Reject mReject) {
        this.mReject = mReject;
    }

    public Reject getReject() {
        return mReject;
    }

    /**
     * These two accessors keep the m prefix in their names, unlike the rest.
     */
    public String getmDistrictInfo() {
        return mDistrictInfo;
    }

    public void setmDistrictInfo(String mDistrictInfo) {
        this.mDistrictInfo = mDistrictInfo;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }

    public void setmCategoryName(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }
}
