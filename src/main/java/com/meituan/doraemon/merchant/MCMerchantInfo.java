/*
 * Holds a merchant's poiId and name as an Android Parcelable, so it can be passed through a
 * Parcel. writeToParcel writes the two strings, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order. The parcel-related methods first ask PatchProxy
 * whether a replacement is registered; if one is, they dispatch to it and skip their own body.
 */
package com.meituan.doraemon.merchant;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCMerchantInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String poiId;
    public String merchantName;

    /**
     * Android looks up this field by name when unparcelling. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MCMerchantInfo> CREATOR =
            new Parcelable.Creator<MCMerchantInfo>() {
                @Override
                public MCMerchantInfo createFromParcel(Parcel in) {
                    if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "1f9cee23819f53d8e9c1de732da38d0e", 4611686018427387904L)) {
                        return (MCMerchantInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "1f9cee23819f53d8e9c1de732da38d0e");
                    }
                    return new MCMerchantInfo(in);
                }

                @Override
                public MCMerchantInfo[] newArray(int size) {
                    return new MCMerchantInfo[size];
                }
            };

    public MCMerchantInfo(){}

    public MCMerchantInfo(Parcel in){
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "a1a6069fdb2b00e785bf6001676dcff7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "a1a6069fdb2b00e785bf6001676dcff7");
            return;
        }
        // Reads must follow the order writeToParcel uses, poiId then merchantName; swapping either
        // side would put each value into the other field.
        poiId = in.readString();
        merchantName = in.readString();
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, "e4212e57508cd3e785f5d027c90ef3f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, "e4212e57508cd3e785f5d027c90ef3f4");
            return;
        }
        dest.writeString(poiId);
        dest.writeString(merchantName);
    }
}
