/*
 * Custom message header holding a business id and topic name, serialized under JSON keys "b" and
 * "t". It can be built empty for JSON decoding or filled by the two-argument constructor.
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义消息头
 */
@Keep
public class CustomHeadBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3627724876683309180L);
    }

    @Expose
    @SerializedName("b")
    public String bizId;

    @Expose
    @SerializedName("t")
    public String topicName;

    public CustomHeadBean() {

    }

    public CustomHeadBean(String bizId, String topicName) {
        // When a patch is active for this constructor, the patch runs instead and the two fields
        // below are left unassigned.
        if (PatchProxy.isSupport(new Object[]{bizId, topicName}, this, changeQuickRedirect, 13146853)) {
            PatchProxy.accessDispatch(new Object[]{bizId, topicName}, this, changeQuickRedirect, 13146853);
            return;
        }
        this.bizId = bizId;
        this.topicName = topicName;
    }

}
