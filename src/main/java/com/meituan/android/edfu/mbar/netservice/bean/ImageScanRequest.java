package com.meituan.android.edfu.mbar.netservice.bean;

import android.support.annotation.Keep;

/**
 * Body of an image scan request, sent as JSON: which project and group recognise it, the client,
 * the channel, a trace id, the image and extra JSON text.
 */
@Keep
public class ImageScanRequest {
    public String projectId;

    public String groupId;

    public String clientId;

    public String channel;

    public String traceId;

    public b image;

    public String extra;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setImage(b image) {
        this.image = image;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The extra part, serialised to JSON text: the scene the scan comes from.
     */
    @Keep
    public static class a {
        public String scene;

        public void a(String scene) {
            this.scene = scene;
        }
    }

    /**
     * The image: its bytes as Base64 text.
     */
    @Keep
    public static class b {
        public String content;

        public void a(String content) {
            this.content = content;
        }
    }
}
