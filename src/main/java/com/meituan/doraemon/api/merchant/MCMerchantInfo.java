/*
 * Carries one merchant's identifier, display name and an extra JSON string as public fields, and
 * lets them cross Android process or component boundaries as a Parcelable. writeToParcel writes
 * the three strings and the Parcel constructor reads them back in the same order, with CREATOR
 * building instances from a Parcel.
 */
package com.meituan.doraemon.api.merchant;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCMerchantInfo implements Parcelable {
    static {
        a.c(2449043097003878602L);
    }

    /**
     * Parcelable factory the platform uses to rebuild instances; it delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<MCMerchantInfo> CREATOR = new Parcelable.Creator<MCMerchantInfo>() {
        @Override
        public MCMerchantInfo createFromParcel(Parcel source) {
            return new MCMerchantInfo(source);
        }

        @Override
        public MCMerchantInfo[] newArray(int size) {
            return new MCMerchantInfo[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 商家ID
     */
    public String poiId;
    /**
     * 商家名称
     */
    public String merchantName;
    /**
     * 扩展字段JSONString
     */
    public String expandJSONStr;

    /**
     * Reads poiId, merchantName, expandJSONStr in exactly the order writeToParcel writes them;
     * changing one order without the other would put values into the wrong fields.
     */
    public MCMerchantInfo(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = MCMerchantInfo.changeQuickRedirect;
        // When a patch is registered for this method, PatchProxy runs it instead of the body
        // below, and the fields are left untouched here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6511065)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6511065);
            return;
        }
        this.poiId = in.readString();
        this.merchantName = in.readString();
        this.expandJSONStr = in.readString();
    }

    /**
     * Leaves all three fields null until the setters or direct field writes fill them.
     */
    public MCMerchantInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExpandJSONStr() {
        return this.expandJSONStr;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getPoiId() {
        return this.poiId;
    }

    public void setExpandJSONStr(String expandJSONStr) {
        this.expandJSONStr = expandJSONStr;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = MCMerchantInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11404561)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11404561);
            return;
        }
        // Order must match the Parcel constructor: poiId, then merchantName, then expandJSONStr.
        dest.writeString(this.poiId);
        dest.writeString(this.merchantName);
        dest.writeString(this.expandJSONStr);
    }
}
