/*
 * Holder for a store's main photo, as returned in ApiResponse by getPoiMainPhotoInfo in
 * MerchantVipApiService: the picture URL, an int status and a rejection reason. The fields stay
 * null or 0 until their setters run, and the class checks no relation between them, so a status
 * can be set without a reason. The constructor defers to PatchProxy when it reports a replacement.
 */
package com.sankuai.merchant.business.merchantvip.mainphoto.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PoiMainPhotoInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String picUrl;
    private String rejectReason;
    private int status;

    public PoiMainPhotoInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "175495cad63458f75e3a711536c6a4a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "175495cad63458f75e3a711536c6a4a4", new Class[0], Void.TYPE);
        }
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getRejectReason() {
        return this.rejectReason;
    }

    public int getStatus() {
        return this.status;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
