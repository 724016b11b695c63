/*
 * Models a place with its name, address, phone, category, district, coordinates and a status, plus
 * an optional nested Reject. Gson maps the JSON keys named in each @SerializedName onto the
 * m-prefixed fields, and the getters and setters expose them without any conversion.
 */
package com.sankuai.merchant.food.selfsettled.data;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class RelatedPoiInfo {

    /**
     * Gson matches on the annotation string, not the field name, so a field can be renamed freely,
     * but changing the string stops that JSON key from being read.
     */
    @SerializedName("name")
    private String mName;            //名称

    @SerializedName("status")
    private int mStatus;            //认领结果

    @SerializedName("address")
    private String mAddress;        //地址

    @SerializedName("categoryId")
    private int mCategoryId;        //行业id

    @SerializedName("districtId")
    private int mDistrictId;        //行政区划

    /**
     * When both coordinates are absent, lat and lon each stay at 0.0, which looks the same as a
     * real point at 0,0.
     */
    @SerializedName("latitude")
    private double mLat;            //纬度

    @SerializedName("longitude")
    private double mLon;            //经度

    @SerializedName("phone")
    private String mPhone;      //联系电话

    @SerializedName("districtInfo")
    private String mDistrictInfo;

    /**
     * Stays null when the key is missing, so callers must check getReject before reading its title
     * or detail.
     */
    @SerializedName("reject")
    private Reject mReject;

    @SerializedName("categoryName")
    private String mCategoryName;    //行业名称

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    public int getDistrictId() {
        return mDistrictId;
    }

    public void setDistrictId(int districtId) {
        mDistrictId = districtId;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public double getLon() {
        return mLon;
    }

    public void setLon(double lon) {
        mLon = lon;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setReject(Reject reject) {
        mReject = reject;
    }

    public Reject getReject() {
        return mReject;
    }

    /**
     * Unlike the other accessors, these two keep the m prefix in their names; the JSON key is
     * still districtInfo.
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
