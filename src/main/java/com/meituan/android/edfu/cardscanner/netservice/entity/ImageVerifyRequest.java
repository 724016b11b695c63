package com.meituan.android.edfu.cardscanner.netservice.entity;

import android.support.annotation.Keep;

/**
 * Body of the card image verification request, sent as JSON: which project and group recognise it, the
 * channel, a trace id, the image and extra JSON text (business id, target, scan box).
 */
@Keep
public class ImageVerifyRequest {
    public String projectId;

    public String groupId;

    public String channel;

    public String traceId;

    public ImageBody image;

    public String extra;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setImage(ImageBody image) {
        this.image = image;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
