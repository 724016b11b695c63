/*
 * Outgoing packet with command code 107 carrying a message id, business id, topic and a set of
 * offsets. Its two send callbacks differ. On success it logs the request and message ids and
 * reports an uplink metric tagged with the business id and the packet size. On failure it only
 * logs. Neither override calls the base class version.
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.dianping.sdk.pike.metrics.PikeMetricsType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

import unnamed.PikeLogger;
import unnamed.PikeStatReporter;
import unnamed.SendBean;

@Keep
public class RrpcMessageUpSendNewBean extends SendBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8122655015990641017L);
    }

    @Expose
    @SerializedName("m")
    public String messageId;

    @Expose
    @SerializedName("b")
    public String bizId;

    @Expose
    @SerializedName("t")
    public String topicName;

    /**
     * Serialized under key "s", unlike the "l" key used for the offset set in RrpcConsumeNewBean.
     */
    @Expose
    @SerializedName("s")
    public Set<Integer> offset;

    @Override
    public int command() {
        return 107;
    }

    @Override
    public void onSendSuccess(long timeConsume) {
        // With an active patch, the call goes to the patch and neither the log line nor the metric
        // below happens.
        if (PatchProxy.isSupport(new Object[]{new Long(timeConsume)}, this, changeQuickRedirect, 12743901)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timeConsume)}, this, changeQuickRedirect, 12743901);
            return;
        }

        PikeLogger.d("SendBean", String.format("send rrpc new reply message success, requestId: %s, messageId: %s.", requestId, messageId));

        // The metric is built from the UpLinkMessage type, bizId and the inherited size(), then
        // handed to the reporter.
        PikeStatReporter.report(PikeStatReporter.createMetric(PikeMetricsType.UpLinkMessage, bizId, size()));
    }

    @Override
    public void onSendFailed(int errCode, long timeConsume) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errCode), new Long(timeConsume)}, this, changeQuickRedirect, 3699524)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errCode), new Long(timeConsume)}, this, changeQuickRedirect, 3699524);
            return;
        }

        // timeConsume is accepted but not logged on failure; errCode is formatted with %s, so a
        // code of -1 prints as "-1".
        PikeLogger.d("SendBean", String.format("send rrpc new reply message failed, requestId: %s, messageId: %s, errCode %s.", requestId,messageId,errCode));
    }
    @Override
    public String monitorCommand() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16074007)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16074007);
        }
        return "pike_rrpc_reply_new";
    }
}
