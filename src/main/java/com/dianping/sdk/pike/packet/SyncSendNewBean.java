/*
 * Outgoing sync request, command code 101, that starts or ends synchronisation of one topic for a
 * business id at a given offset, chosen by opType. opType drives both the monitoring label and the
 * word "begin" or "end" in the send logs. Both send callbacks run the base class handling first
 * and then log. isKVTopic travels with the object but carries no Gson annotations, so a Gson
 * instance that skips unexposed fields leaves it out of the JSON.
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.PikeLogger;
import unnamed.SendBean;

/**
 * 发送同新请求
 */
@Keep
public class SyncSendNewBean extends SendBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5313777754370678929L);
    }

    /**
     * 操作类型
     */
    @Expose
    @SerializedName("a")
    public int opType;

    /**
     * 实际上限
     */
    @Expose
    @SerializedName("o")
    public int offset;

    @Expose
    @SerializedName("b")
    public String bizId;

    @Expose
    @SerializedName("t")
    public String topicName;

    /**
     * 是否为KV推送
     */
    public boolean isKVTopic;

    /**
     * Only these two opType values get their own monitoring label; any other value falls back to
     * the base label.
     */
    public static final int OP_TYPE_BEGIN_SYNC = 0;
    public static final int OP_TYPE_END_SYNC = 1;


    @Override
    public String monitorCommand() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12112464)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12112464);
        }
        // For example, opType 0 gives "pike_begin_sync_new", 1 gives "pike_end_sync_new", and 2
        // falls through to super.monitorCommand().
        if (opType == OP_TYPE_BEGIN_SYNC) {
            return "pike_begin_sync_new";
        } else if (opType == OP_TYPE_END_SYNC) {
            return "pike_end_sync_new";
        }
        return super.monitorCommand();
    }

    @Override
    public int command() {
        return 101;
    }

    @Override
    public void onSendSuccess(long timeConsume) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeConsume)}, this, changeQuickRedirect, 7972685)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timeConsume)}, this, changeQuickRedirect, 7972685);
            return;
        }
        // The base class handling runs before this class logs the result, and the same order holds
        // on failure.
        super.onSendSuccess(timeConsume);
        PikeLogger.d("SendBean", String.format("%s sync new success, requestId: %s, bizId: %s，offset:%s.",
                opType(), requestId, bizId,offset + ""));
    }


    @Override
    public void onSendFailed(int errCode, long timeConsume) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errCode), new Long(timeConsume)}, this, changeQuickRedirect, 8669507)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errCode), new Long(timeConsume)}, this, changeQuickRedirect, 8669507);
            return;
 }
        super.onSendFailed(errCode, timeConsume);
        PikeLogger.d("SendBean", String.format("%s sync new failed, requestId: %s, bizId: %s, errCode: %s，offset:%s..",
                opType(), requestId, bizId, errCode,offset + ""));
    }

    private String opType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16012697)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16012697);
        }
        // Any opType other than 0 is logged as "end". An unknown value such as 2 therefore reads
        // as "end" in the logs, while monitorCommand falls back to the base label for it.
        return OP_TYPE_BEGIN_SYNC == opType ? "begin" : "end";
    }
}
