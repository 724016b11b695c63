/*
 * Serializes and parses a packet of a device type byte, a user id and an array of message ids.
 * marshall sets a fixed URI, pushes the three fields and returns what ProtoPacket.marshall
 * produces; unmarshall hands the bytes to ProtoPacket and pops the fields in the same order, so a
 * new field must take the same position in both. The constructor, marshall, unmarshall, toString
 * and setUid first ask PatchProxy.isSupport and, on true, hand the call to accessDispatch and skip
 * their own body.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PKFAckMsgs extends ProtoPacket {
    /**
     * Static, so one value serves every instance; it is passed to each PatchProxy call and nothing
     * in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private byte deviceType;//设备类型
    private long uid;
    private long[] msgIds;//多条消息id

    public PKFAckMsgs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5324e9329b527d3f015f10f2b2815fd9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5324e9329b527d3f015f10f2b2815fd9", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d30840493276176f293aab1d848d436", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d30840493276176f293aab1d848d436", new Class[0], byte[].class);
        }
        setUri(27197445);
        pushByte(deviceType);//设备类型
        pushInt64(uid);
        pushInt64Array(msgIds);//多条消息id
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "459ff9dfde422830b3a8422d4bec8fd9", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "459ff9dfde422830b3a8422d4bec8fd9", new Class[]{byte[].class}, Void.TYPE);
            // Without this return the local parse below would also run after the dispatched
            // version.
            return;
        }
        // The pops below read from the bytes given to super.unmarshall, in marshall's order: byte,
        // int64, int64 array.
        super.unmarshall(data);
        deviceType = popByte();
        uid = popInt64();
        msgIds = popInt64Array();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02e437ace05bf405af092559be7dea1e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02e437ace05bf405af092559be7dea1e", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PKFAckMsgs{");
        sb.append("deviceType=").append(deviceType);
        sb.append(", uid=").append(uid);
        // Arrays.toString prints a null array as "null" and otherwise lists each id, e.g. [7, 9].
        sb.append(", msgIds=").append(Arrays.toString(msgIds));
        sb.append('}');
        return sb.toString();
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        // The long is boxed into a Long to fit the Object[] argument list; the field is written
        // only when isSupport returns false.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "39e4a3ef87e7138c4598389e769b643d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "39e4a3ef87e7138c4598389e769b643d", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show up in the next
     * marshall.
     */
    public long[] getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(long[] msgIds) {
        this.msgIds = msgIds;
    }
}
