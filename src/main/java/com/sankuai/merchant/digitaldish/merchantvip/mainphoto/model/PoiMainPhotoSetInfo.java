/*
 * Holds a POI id and a main-photo URL in final fields fixed by the constructor; @Keep stops the
 * shrinker from removing or renaming them.
 */
package com.sankuai.merchant.digitaldish.merchantvip.mainphoto.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public final class PoiMainPhotoSetInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("86e46ff60baaee21e5f5147f19d8f72d");
    }
    private final int poiId;
    private final String picUrl;
    public PoiMainPhotoSetInfo(int poiId, String picUrl) {
        this.poiId = poiId;
        this.picUrl = picUrl;
    }
}
