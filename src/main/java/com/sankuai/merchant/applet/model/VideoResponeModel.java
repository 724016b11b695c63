/*
 * Wraps a list of VideoInfoModel entries in a kept bean. The list is stored and returned as it is
 * given, and it stays null until setVideoList is called.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class VideoResponeModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<VideoInfoModel> videoList;

    public VideoResponeModel() {
        // With no patch in place the constructor does nothing, so videoList starts out null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07c6ff54891a6efda119c02ff3f8514a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07c6ff54891a6efda119c02ff3f8514a", new Class[0], Void.TYPE);
        }
    }
    public List<VideoInfoModel> getVideoList() {
        return this.videoList;
    }
    public void setVideoList(List<VideoInfoModel> videoList) {
        this.videoList = videoList;
    }
}
