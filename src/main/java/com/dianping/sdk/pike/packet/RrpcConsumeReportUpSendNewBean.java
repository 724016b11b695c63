/*
 * Outgoing packet with command code 109 that reports consumption for one message id. Each entry in
 * its list of RrpcConsumeNewBean records has its own business id, topic and offset set, alongside
 * the top-level topic and business id.
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

import unnamed.SendBean;

@Keep
public class RrpcConsumeReportUpSendNewBean extends SendBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4290019450432076463L);
    }

    @Expose
    @SerializedName("m")
    public String messageId;

    /**
     * Each element repeats the keys "l", "b" and "t" one level down.
     */
    @Expose
    @SerializedName("l")
    public List<RrpcConsumeNewBean> bizConsumeList;

    @Expose
    @SerializedName("t")
    public String topicName;

    @Expose
    @SerializedName("b")
    public String bizId;

    @Override
    public int command() {
        return 109;
    }
}
