/*
 * Carries a uid, a device-type byte, an opaque data payload, a msgid and a push JSON string as one
 * ProtoPacket. marshall tags the packet with its URI and pushes the five fields in a fixed order.
 * unmarshall lets the base class take the bytes, then pops the same five fields in the same order,
 * so the two lists must change together. Several methods first ask PatchProxy whether to dispatch
 * the call elsewhere and skip their own body when it does.
 */
package com.sankuai.xm.proto.transport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PTransUnicastFailed extends ProtoPacket {
    /**
     * Shared by all instances and passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long uid;
    private byte deviceType;
    private byte[] data;
    private long msgid;
    private String pushJsonParams;

    public PTransUnicastFailed() {
        // Whether or not accessDispatch takes the call, the fields keep their Java defaults,
        // because this constructor assigns nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78ec1fdbb7ae3f70bfbe620c4d99caba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78ec1fdbb7ae3f70bfbe620c4d99caba", new Class[0], Void.TYPE);
        }
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        // When isSupport accepts the call, the boxed uid goes to accessDispatch and the field is
        // left unchanged; only the else branch stores it.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "f0dd95345e650aa705ac782b0d438aac", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "f0dd95345e650aa705ac782b0d438aac", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getPushJsonParams() {
        return pushJsonParams;
    }

    public void setPushJsonParams(String pushJsonParams) {
        this.pushJsonParams = pushJsonParams;
    }

    public long getMsgid() {
        return this.msgid;
    }

    public void setMsgid(long msgid) {
        // Same pattern as setUid: a dispatched call leaves msgid untouched.
        if (PatchProxy.isSupport(new Object[]{new Long(msgid)}, this, changeQuickRedirect, false, "994faa65fceb0802756f364a80c986ce", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgid)}, this, changeQuickRedirect, false, "994faa65fceb0802756f364a80c986ce", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgid = msgid;
        }
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9b317d0941215b1cd44a47e6173763e", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9b317d0941215b1cd44a47e6173763e", new Class[0], byte[].class);
        }
        // The URI is set on every call, before any push, so a reused instance is tagged the same
        // way each time.
        setUri(1966080017);
        // Wire order is uid, deviceType, data, msgid, pushJsonParams. A change here must be
        // mirrored in unmarshall, or later fields decode from the wrong bytes.
        pushInt64(this.uid);
        pushByte(this.deviceType);
        pushBytes(this.data);
        pushInt64(this.msgid);
        pushString16(this.pushJsonParams);
        return super.marshall();
    }

    public void unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "6eace47c5d63ffe2ededaabc76dbe5dd", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "6eace47c5d63ffe2ededaabc76dbe5dd", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class has to consume the bytes before the pops below, which read the body
        // fields in marshall's order.
        super.unmarshall(bytes);
        this.uid = popInt64();
        this.deviceType = popByte();
        this.data = popBytes();
        this.msgid = popInt64();
        this.pushJsonParams = popString16();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2a2ac06b050f1ccbf46fae1eef7fe05", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2a2ac06b050f1ccbf46fae1eef7fe05", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder("PTransUnicastFailed{");
        sb.append("uid=").append(this.uid);
        sb.append(", deviceType=").append(this.deviceType);
        // Arrays.toString lists every payload byte, and prints "null" when data is null.
        sb.append(", data=").append(Arrays.toString(this.data));
        sb.append(", msgid=").append(this.msgid);
        sb.append(", pushJsonParams='").append(this.pushJsonParams).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
