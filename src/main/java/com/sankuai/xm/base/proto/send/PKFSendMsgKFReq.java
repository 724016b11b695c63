/*
 * Encodes and decodes a send-message request that carries a bid and a push type on top of the
 * PBaseSendMsgReq fields. marshall pushes sixteen fields and then returns the base marshall's
 * bytes. unmarshall lets the base class take the bytes first and then pops the same sixteen fields
 * in the same order, so the two methods mirror each other.
 */
package com.sankuai.xm.base.proto.send;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class PKFSendMsgKFReq extends PBaseSendMsgReq {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("7944fbc34c02c11af8e58baf018207b6");
    }

    @Override
    public byte[] marshall() {
        ChangeQuickRedirect changeQuickRedirect = PKFSendMsgKFReq.changeQuickRedirect;
        // A registered Robust patch takes over the encoding here and the pushes below do not run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbf45469d121acb59a0571d2250759a9", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbf45469d121acb59a0571d2250759a9");
        }
        // The order is the contract: device type, uuid, id, sender, receiver, app id, bid, type,
        // body, sender name, cts, push type, direction, retries, extension, channel. PKFSendMsgReq
        // lacks bid and push type and puts retries before direction, so the two layouts are not
        // interchangeable.
        pushByte(this.deviceType);
        pushString16(this.msgUuid);
        pushInt64(this.msgId);
        pushInt64(this.fromUid);
        pushInt64(this.toUid);
        pushShort(this.toAppId);
        pushInt64(this.bid);
        pushInt(this.type);
        pushBytes(this.message);
        pushString16(this.fromName);
        pushInt64(this.cts);
        pushInt(this.pushType);
        pushByte(this.direction);
        pushByte(this.retries);
        pushString16(this.extension);
        pushShort(this.channel);
        // This runs last, after all sixteen pushes, so the base marshall sees the complete body.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect = PKFSendMsgKFReq.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2a42e3755ebcf105e115e26294fd1fa9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2a42e3755ebcf105e115e26294fd1fa9");
            return;
        }
        super.unmarshall(bArr);
        // Each pop must stay in step with the push at the same position in marshall; inserting or
        // moving one field shifts all that follow.
        this.deviceType = popByte();
        this.msgUuid = popString16();
        this.msgId = popInt64();
        this.fromUid = popInt64();
        this.toUid = popInt64();
        this.toAppId = popShort();
        this.bid = popInt64();
        this.type = popInt();
        this.message = popBytes();
        this.fromName = popString16();
        this.cts = popInt64();
        this.pushType = popInt();
        this.direction = popByte();
        this.retries = popByte();
        this.extension = popString16();
        this.channel = popShort();
    }

    @Override
    public String toString() {
        ChangeQuickRedirect changeQuickRedirect = PKFSendMsgKFReq.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7c8ef58733227a639363395d44d6b2d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7c8ef58733227a639363395d44d6b2d");
        }
        // Labels fromUid as senderUid and toUid as receiverUid, and lists the fields in an order
        // different from the wire.
        return "PKFSendMsgKFReq{deviceType=" + ((int) this.deviceType) + ", msgUuid='" + this.msgUuid + "', msgId=" + this.msgId + ", senderUid=" + this.fromUid + ", receiverUid=" + this.toUid + ", toAppId=" + ((int) this.toAppId) + ", bid=" + this.bid + ", type=" + this.type + ", message=" + Arrays.toString(this.message) + ", cts=" + this.cts + ", fromName='" + this.fromName + "', pushType=" + this.pushType + ", direction=" + ((int) this.direction) + ", extension=" + this.extension + ", retries=" + ((int) this.retries) + ", channel=" + ((int) this.channel) + '}';
    }
}
