/*
 * Carries the reply to a history request: a uid, an array of raw message byte arrays, a next
 * value, a result code and a request id. marshall sets the response URI and pushes the five fields
 * in that order before the base class builds the bytes. unmarshall hands the buffer to the base
 * class and pops them back in the same order. Messages stay opaque byte arrays here; nothing in
 * this class parses them. The uid and requestId setters, the constructor, both codec methods and
 * toString first check PatchProxy and use its dispatched result when one applies.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

/**
 * Desc: 历史消息返回包
 */
public class PMsgHistoryRes extends ProtoPacket {
    /**
     * Static PatchProxy hook shared by every instance and never assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    /**
     * Each element holds one message's bytes; setMsgs and getMsgs pass the outer array by
     * reference.
     */
    private byte[][] msgs;
    private int next;        // 是否还有后续消息
    private int rescode;
    private long requestId;

    public PMsgHistoryRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8384b06b7c08f8f7936cc7706100facf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8384b06b7c08f8f7936cc7706100facf", new Class[0], Void.TYPE);
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        // The uid is boxed beside Long.TYPE for the dispatcher; when a dispatch occurs the return
        // skips the assignment.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "97bb5c4ebc7d1211a85dc4a24ad9d5a2", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "97bb5c4ebc7d1211a85dc4a24ad9d5a2", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.uid = uid;
    }

    public byte[][] getMsgs() {
        return msgs;
    }

    public void setMsgs(byte[][] msgs) {
        this.msgs = msgs;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getRescode() {
        return rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        // Guarded like setUid; on dispatch requestId keeps its previous value.
        if (PatchProxy.isSupport(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "95f73a54ba2c37f79660449fad8ba1f7", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "95f73a54ba2c37f79660449fad8ba1f7", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.requestId = requestId;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65cb9f77df740f13bed8a34ddf0e82ef", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65cb9f77df740f13bed8a34ddf0e82ef", new Class[0], byte[].class);
        }
        // URI set before the fields; it differs from the one PMsgHistoryReq sets, which keeps
        // request and reply apart.
        setUri(13238283);
        this.pushInt64(uid);
        // pushBytesArray writes the whole two-level array as one field between uid and next;
        // unmarshall reads it back with popBytesArray at the same spot.
        this.pushBytesArray(msgs);
        this.pushInt(next);
        this.pushInt(rescode);
        this.pushInt64(requestId);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "e314d2b3a53ef2bfc3596768f3730c09", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, "e314d2b3a53ef2bfc3596768f3730c09", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class takes the buffer first so the pops read this packet's fields in push
        // order.
        super.unmarshall(buffer);
        uid = popInt64();
        msgs = popBytesArray();
        next = popInt();
        rescode = popInt();
        requestId = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e01ee59561fe958494e67549f4f1b3a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e01ee59561fe958494e67549f4f1b3a", new Class[0], String.class);
        }

        final StringBuilder sb = new StringBuilder("PMsgHistoryRes{");
        sb.append("uid=").append(uid);
        // Arrays.toString on a byte[][] shows each inner array by its default Object text, such as
        // "[B@" plus a hex hash, not the message bytes; a null msgs prints as "null".
        sb.append(", msgs=").append(Arrays.toString(msgs));
        sb.append(", next=").append(next);
        sb.append(", rescode=").append(rescode);
        sb.append(", requestId=").append(requestId);
        sb.append('}');
        return sb.toString();
    }
}
