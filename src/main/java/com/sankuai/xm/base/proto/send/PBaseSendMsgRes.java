/*
 * Holds a result code alongside message ids, sequence numbers and a few routing values, as a
 * ProtoPacket subclass rather than a wrapper around one as in PBaseSendMsgReq. Nothing here
 * decodes bytes, so the values arrive through the setters or the public fields. Long-valued
 * setters go through PatchProxy, and the rest assign directly.
 */
package com.sankuai.xm.base.proto.send;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PBaseSendMsgRes extends ProtoPacket {
    /**
     * This static field is separate from the redirect fields declared in the other classes, so a
     * patch for this class is looked up here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int clusterId;
    public long cts;
    public byte deviceType;
    public long msgId;
    public String msgUuid;
    /**
     * Named rescode here but resCode in PTransUpAck; its accessors are getRescode and setRescode.
     */
    public int rescode;
    public long seqId;
    public long sessionSeqId;

    static {
        a.c(-992426741509110533L);
    }

    public int getClusterId() {
        return this.clusterId;
    }

    public long getCts() {
        return this.cts;
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public String getMsgUuid() {
        return this.msgUuid;
    }

    public int getRescode() {
        return this.rescode;
    }

    public long getSeqId() {
        return this.seqId;
    }

    public long getSessionSeqId() {
        return this.sessionSeqId;
    }

    public void setClusterId(int clusterId) {
        this.clusterId = clusterId;
    }

    /**
     * Guarded by PatchProxy like the other long setters; when redirected, cts is not assigned
     * here.
     */
    public void setCts(long cts) {
        Object[] args = {new Long(cts)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2689335)) {
            PatchProxy.accessDispatch(args, this, redirect, 2689335);
        } else {
            this.cts = cts;
        }
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public void setMsgId(long msgId) {
        Object[] args = {new Long(msgId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7326931)) {
            PatchProxy.accessDispatch(args, this, redirect, 7326931);
        } else {
            this.msgId = msgId;
        }
    }

    /**
     * Stored as given, and a null value is accepted.
     */
    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public void setSeqId(long seqId) {
        Object[] args = {new Long(seqId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13238186)) {
            PatchProxy.accessDispatch(args, this, redirect, 13238186);
        } else {
            this.seqId = seqId;
        }
    }

    /**
     * Independent of seqId: the two are set separately and nothing here keeps them consistent.
     */
    public void setSessionSeqId(long sessionSeqId) {
        Object[] args = {new Long(sessionSeqId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8197879)) {
            PatchProxy.accessDispatch(args, this, redirect, 8197879);
        } else {
            this.sessionSeqId = sessionSeqId;
        }
    }
}
