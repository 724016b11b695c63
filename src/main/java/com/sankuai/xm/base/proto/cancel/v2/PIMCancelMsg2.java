/*
 * Encodes and decodes the version-2 cancel message on the ProtoPacketV2 provided by
 * PBaseCancelMsg2. marshall sets a fixed URI, pushes fifteen values and hands off to the inherited
 * marshall. unmarshall pops the same values in the same order. Unlike PPubCancelKFMsg, it has no
 * pubUid or direction. It also takes deviceId from the packet rather than from a field, and it
 * ends with mSid.
 */
package com.sankuai.xm.base.proto.cancel.v2;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PIMCancelMsg2 extends PBaseCancelMsg2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4846736420343676009L);
    }

    @Override
    public byte[] marshall() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PIMCancelMsg2.changeQuickRedirect;
        // A registered patch replaces the whole method, including the final call to the inherited
        // marshall.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13615561)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13615561);
        }
        proto().setUri(26279995);
        proto().pushByte(deviceType);
        proto().pushString16(msgUuid);
        proto().pushInt64(fromUid);
        proto().pushInt64(toUid);
        proto().pushString16(fromName);
        proto().pushInt64(cts);
        proto().pushInt64(msgId);
        proto().pushShort(toAppId);
        proto().pushString16(extension);
        proto().pushShort(channel);
        proto().pushShort(isforce);
        proto().pushInt64(actionSts);
        proto().pushInt64(sessionSeqId);
        // The device id is read from the packet itself, so whatever was set on proto() beforehand
        // is what gets encoded.
        proto().pushString16(proto().getDeviceId());
        proto().pushString16(mSid);
        // The final bytes come from the inherited marshall rather than from calling
        // proto().marshall() directly as PPubCancelKFMsg does.
        return super.marshall();
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PIMCancelMsg2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4287185)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4287185);
        }
        return "PIMCancelMsg2{" +
                ", msgUuid='" + msgUuid + '\'' +
                ", msgId=" + msgId +
                ", isforce=" + isforce +
                ", sessionSeqId=" + sessionSeqId +
                ", Sid=" + mSid +
                '}';
    }

    @Override
    public void unmarshall(byte[] data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = PIMCancelMsg2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9937691)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9937691);
            return;
        }
        // Pops must follow the push order in marshall exactly. mSid comes last, so it is reached
        // only after every earlier field has been consumed.
        proto().unmarshall(data);
        deviceType = proto().popByte();
        msgUuid = proto().popString16();
        fromUid = proto().popInt64();
        toUid = proto().popInt64();
        fromName = proto().popString16();
        cts = proto().popInt64();
        msgId = proto().popInt64();
        toAppId = proto().popShort();
        extension = proto().popString16();
        channel = proto().popShort();
        isforce = proto().popShort();
        actionSts = proto().popInt64();
        sessionSeqId = proto().popInt64();
        // The decoded device id goes back onto the packet through setDeviceId rather than into a
        // field, which matches where marshall read it from.
        proto().setDeviceId(proto().popString16());
        mSid = proto().popString16();
    }
}
