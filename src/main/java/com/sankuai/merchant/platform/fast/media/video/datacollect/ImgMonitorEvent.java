/*
 * Reports image uploads through the sending path of VideoMonitorEvent, but under the type
 * IMGUPLOAD and its own cid. The FileUploadInfo it is given is turned into JSON and stored as the
 * extra "uploadInfo", so the whole upload record goes out with the event.
 */
package com.sankuai.merchant.platform.fast.media.video.datacollect;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.adapter.FileUploadInfo;

import unnamed.GsonProvider5;

@Keep
public class ImgMonitorEvent extends VideoMonitorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8247808747498446509L);
    }

    public static final String IMGUPLOAD = "IMGUPLOAD";

    public ImgMonitorEvent(String type) {
        super(type);
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 11452154)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 11452154);
        }
    }

    /**
     * Builds a ready-to-send image event: the type is fixed to IMGUPLOAD and the upload info is
     * attached at once.
     */
    public ImgMonitorEvent(FileUploadInfo info) {
        super(IMGUPLOAD);
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 7912926)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 7912926);
            return;
        }
        setPicUploadInfo(info);
    }

    public void sendSelf() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3166020)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3166020);
            return;
        }
        // Overrides only the cid; filling and sending stay in the parent's sendSelf(String).
        sendSelf("b_merchant_monitor_imguploadstatus");
    }


    public void setPicUploadInfo(FileUploadInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 6037882)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 6037882);
            return;
        }
        // Gson turns the info into one JSON string, so every field travels as a single extra
        // value.
        addExtra("uploadInfo", GsonProvider5.getGson().toJson(info));
    }

}
