/*
 * Encodes and decodes a cancel message whose fields include a pubUid and a direction byte, using
 * the packet returned by the inherited proto(). marshall stamps a fixed URI and pushes sixteen
 * values in one order. unmarshall pops them back into the inherited fields in exactly that order,
 * so the two methods must always change together. Each method first offers itself to the
 * PatchProxy hook and returns the patch's result when a patch is registered.
 */
package com.sankuai.xm.base.proto.cancel;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PPubCancelKFMsg extends PBaseCancelMsg1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1769885165789369664L);
    }

    @Override
    public byte[] marshall() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PPubCancelKFMsg.changeQuickRedirect;
        // When a patch is registered for this method, the patched implementation produces the
        // bytes and none of the pushes below run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12595852)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12595852);
        }
        proto().setUri(26869831);
        // Each field is written at a fixed width (byte, short or int64), and strings go through
        // pushString16. Reordering a push or changing its type changes the layout that unmarshall
        // reads.
        proto().pushByte(deviceType);
        proto().pushString16(msgUuid);
        proto().pushInt64(fromUid);
        proto().pushInt64(toUid);
        proto().pushInt64(pubUid);
        proto().pushString16(fromName);
        proto().pushInt64(cts);
        proto().pushInt64(msgId);
        proto().pushShort(toAppId);
        proto().pushByte(direction);
        proto().pushString16(extension);
        proto().pushShort(channel);
        proto().pushShort(isforce);
        proto().pushInt64(actionSts);
        proto().pushInt64(sessionSeqId);
        proto().pushString16(deviceId);
        return proto().marshall();
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PPubCancelKFMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15576702)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15576702);
        }
        // Only msgUuid and msgId are printed, which keeps log lines short at the cost of the other
        // fields.
        return "PPubCancelMsg{" +
                ", msgUuid='" + msgUuid + '\'' +
                ", msgId=" + msgId +
                '}';
    }

    @Override
    public void unmarshall(byte[] data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = PPubCancelKFMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3528893)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3528893);
            return;
        }
        // The packet is loaded from data first, and each pop then consumes the next field. The
        // sequence below mirrors marshall one for one, with deviceId read last.
        proto().unmarshall(data);
        deviceType = proto().popByte();
        msgUuid = proto().popString16();
        fromUid = proto().popInt64();
        toUid = proto().popInt64();
        pubUid = proto().popInt64();
        fromName = proto().popString16();
        cts = proto().popInt64();
        msgId = proto().popInt64();
        toAppId = proto().popShort();
        direction = proto().popByte();
        extension = proto().popString16();
        channel = proto().popShort();
        isforce = proto().popShort();
        actionSts = proto().popInt64();
        sessionSeqId = proto().popInt64();
        deviceId = proto().popString16();
    }
}
