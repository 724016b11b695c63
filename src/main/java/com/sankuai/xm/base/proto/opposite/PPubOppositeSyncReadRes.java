/*
 * Packet that carries a user id, a message UUID string and a device-type byte, and converts them
 * to and from bytes under URI 26279982. marshall pushes the three fields in a fixed order and
 * hands off to ProtoPacket.marshall, while unmarshall reads them back in the same order. Each
 * guarded method first asks PatchProxy whether a patch is registered for its numeric id, and if so
 * forwards the call and skips its own body.
 */
package com.sankuai.xm.base.proto.opposite;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PPubOppositeSyncReadRes extends ProtoPacket {
    /**
     * Patch hook read by each PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public long uid;
    public String msgUuid;
    public byte deviceType;

    static {
        b.a(-4173413375766730369L);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        Object[] objArr = {new Long(uid)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Among the setters, only setUid is guarded, so only it can be redirected by a patch.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11113060)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11113060);
        } else {
            this.uid = uid;
        }
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public byte[] marshall() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9185982)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9185982);
        }
        // The URI must be set before the fields are pushed and super.marshall builds the packet.
        setUri(26279982);
        // This order (int64, string16, byte) must match the pops in unmarshall, or fields will be
        // misread.
        pushInt64(uid);
        pushString16(msgUuid);
        pushByte(deviceType);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte data[]) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4232621)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4232621);
        } else {
            // ProtoPacket.unmarshall runs before any pop, so the pops start after whatever it
            // reads.
            super.unmarshall(data);
            uid = popInt64();
            msgUuid = popString16();
            deviceType = popByte();
        }
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2036044)) {
            return (String)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2036044);
        }
        // Prints msgUuid as "null" when it was never set.
        return "PPubOppositeSyncReadRes{" +
                "uid=" + uid +
                ", msgUuid=" + msgUuid +
                ", deviceType=" + deviceType +
                '}';
    }
}
