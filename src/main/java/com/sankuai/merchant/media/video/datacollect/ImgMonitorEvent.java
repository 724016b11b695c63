/*
 * Builds an image-upload monitoring event. The PicUploadInfo constructor tags the event IMGUPLOAD
 * and stores the info as JSON in its extras. sendSelf reports it under the image-upload status
 * key.
 */
package com.sankuai.merchant.media.video.datacollect;

import android.support.annotation.Keep;

import com.sankuai.merchant.coremodule.net.GsonProvider;

/**
 * 图片上传监控事件(b_merchant_monitor_imguploadstatus)
 */
@Keep
public class ImgMonitorEvent extends VideoMonitorEvent {
    public static final String IMGUPLOAD = "IMGUPLOAD";

    public ImgMonitorEvent(PicUploadInfo info) {
        super(IMGUPLOAD);
        setPicUploadInfo(info);
    }

    /**
     * Lets callers pick another event type; no upload info is attached unless setPicUploadInfo is
     * called afterwards.
     */
    public ImgMonitorEvent(String s) {
        super(s);
    }

    public void setPicUploadInfo(PicUploadInfo picVideoInfo) {
        addExtra("uploadInfo", GsonProvider.getGson().toJson(picVideoInfo));
    }

    @Override
    public void sendSelf() {
        super.sendSelf("b_merchant_monitor_imguploadstatus");
    }
}
