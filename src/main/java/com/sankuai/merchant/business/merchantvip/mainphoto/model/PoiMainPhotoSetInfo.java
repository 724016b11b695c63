/*
 * Immutable pair of poiId and picUrl, fixed at construction; the class has no getters, so code
 * outside it can read the values only through reflection or serialization.
 */
package com.sankuai.merchant.business.merchantvip.mainphoto.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public final class PoiMainPhotoSetInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int poiId;
    private final String picUrl;

    public PoiMainPhotoSetInfo(int poiId, String picUrl) {
        this.poiId = poiId;
        this.picUrl = picUrl;
    }
}
