/*
 * Outgoing packet with command code 105 that names a business id, topic, message id and offset,
 * and reports a fixed monitoring label.
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.SendBean;

@Keep
public class RrpcMessageDownSendNewBean extends SendBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(9191564955376890027L);
    }

    @Expose
    @SerializedName("b")
    public String bizId;

    @Expose
    @SerializedName("t")
    public String topicName;

    @Expose
    @SerializedName("m")
    public String messageId;

    @Expose
    @SerializedName("o")
    public int offset;

    @Override
    public int command() {
        return 105;
    }
    /**
     * Returns a fixed label in place of the base class value; an active patch can supply a
     * different string instead.
     */
    @Override
    public String monitorCommand() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12249)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12249);
        }
        return "pike_rrpc_ack_send_new";
    }
}
