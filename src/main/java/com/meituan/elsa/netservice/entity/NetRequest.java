package com.meituan.elsa.netservice.entity;

import android.support.annotation.Keep;

/**
 * The body of an effect-service request (see ParamUtils.createRequest): which project and group it
 * is for, a trace id, the abilities asked for (prop, a JSON array) and the image.
 */
@Keep
public class NetRequest {
    public String projectId;
    public String groupId;
    public String traceId;
    public String prop;
    public ImageBody image;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public void setImage(ImageBody image) {
        this.image = image;
    }
}
