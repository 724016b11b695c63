/*
 * Encodes and decodes a send-message request built only from PBaseSendMsgReq fields. marshall
 * pushes fourteen fields and then returns the base marshall's bytes. unmarshall lets the base
 * class take the bytes first and pops those fourteen fields in the same order. The layout is
 * PKFSendMsgKFReq's without bid and push type, with retries written before direction.
 */
package com.sankuai.xm.base.proto.send;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class PKFSendMsgReq extends PBaseSendMsgReq {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("6fa5d1601f4e479415ff9b4b84aa5ab9");
    }

    @Override
    public byte[] marshall() {
        ChangeQuickRedirect changeQuickRedirect = PKFSendMsgReq.changeQuickRedirect;
        // If Robust has a patch for this method, the patch returns the bytes instead.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bfb85ec1dec19fa930e125ca5642383", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bfb85ec1dec19fa930e125ca5642383");
        }
        pushByte(this.deviceType);
        pushString16(this.msgUuid);
        pushInt64(this.msgId);
        pushInt64(this.fromUid);
        pushInt64(this.toUid);
        pushShort(this.toAppId);
        pushInt(this.type);
        pushBytes(this.message);
        pushString16(this.fromName);
        pushInt64(this.cts);
        // retries comes before direction here, the reverse of PKFSendMsgKFReq, so a decoder for
        // one layout misreads the other from this point on.
        pushByte(this.retries);
        pushByte(this.direction);
        pushString16(this.extension);
        pushShort(this.channel);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect = PKFSendMsgReq.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "493053359a8f7af1df97b365be65ebc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "493053359a8f7af1df97b365be65ebc4");
            return;
        }
        // The pops mirror marshall one for one. For example, message is the eighth field in both,
        // after type and before fromName.
        super.unmarshall(bArr);
        this.deviceType = popByte();
        this.msgUuid = popString16();
        this.msgId = popInt64();
        this.fromUid = popInt64();
        this.toUid = popInt64();
        this.toAppId = popShort();
        this.type = popInt();
        this.message = popBytes();
        this.fromName = popString16();
        this.cts = popInt64();
        this.retries = popByte();
        this.direction = popByte();
        this.extension = popString16();
        this.channel = popShort();
    }

    @Override
    public String toString() {
        ChangeQuickRedirect changeQuickRedirect = PKFSendMsgReq.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f88db644b800a17f9d321ca1ef6d1463", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f88db644b800a17f9d321ca1ef6d1463");
        }
        // The message bytes are shown through Arrays.toString, so a large body gives a long
        // string.
        return "PKFSendMsgReq{deviceType=" + ((int) this.deviceType) + ", msgUuid='" + this.msgUuid + "', msgId=" + this.msgId + ", fromUid=" + this.fromUid + ", toUid=" + this.toUid + ", toAppId=" + ((int) this.toAppId) + ", type=" + this.type + ", message=" + Arrays.toString(this.message) + ", cts=" + this.cts + ", fromName='" + this.fromName + "', extension=" + this.extension + ", retries=" + ((int) this.retries) + ", direction=" + ((int) this.direction) + ", channel=" + ((int) this.channel) + '}';
    }
}
