package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The URLs of an uploaded dish picture: the original and its thumbnail.
 */
@Keep
public class ImageUploadResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String origin;
    private String thumbnail;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
