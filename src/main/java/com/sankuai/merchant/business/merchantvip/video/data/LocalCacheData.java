/*
 * Holds a cached file's id and upload state as two public ints, with toString printing both. @Keep
 * keeps the class from being stripped by shrinking, and its constructor and toString first ask
 * PatchProxy whether a redirect exists.
 */
package com.sankuai.merchant.business.merchantvip.video.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class LocalCacheData {

    /**
     * Not assigned here, so it stays null unless set from outside; every PatchProxy check in this
     * class passes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int fileId;
    public int uploadState;


    public LocalCacheData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75d22f3c3f7591dc99c201ce260a6ac8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75d22f3c3f7591dc99c201ce260a6ac8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String toString() {
        // Unless redirected, fileId 7 and uploadState 2 print as LocalCacheData{fileId=7,
        // uploadState=2}.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cdfeabc2257ecd65b0a720051636f218", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cdfeabc2257ecd65b0a720051636f218", new Class[0], String.class) : "LocalCacheData{fileId=" + this.fileId + ", uploadState=" + this.uploadState + "}";
    }
}
