/*
 * Plain data holder for one video, carrying a url and a frameUrl that are stored and returned
 * exactly as set with no checks, so either may be null. @Keep marks the class to be kept by code
 * shrinking.
 */
package com.sankuai.merchant.comment.anewcomment.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class VideosModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String frameUrl;
    private String url;

    /**
     * Has no state to set up; its body only offers the call to a PatchProxy redirect.
     */
    public VideosModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1de40b0e5122f8077f6eb763dea1e6f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1de40b0e5122f8077f6eb763dea1e6f", new Class[0], Void.TYPE);
        }
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFrameUrl() {
        return this.frameUrl;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }
}
