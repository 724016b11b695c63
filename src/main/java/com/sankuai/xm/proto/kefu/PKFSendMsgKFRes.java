/*
 * Serializes a five-field reply packet. marshall stamps URI 27197447, pushes rescode, msgUuid,
 * msgId, cts and deviceType in that order, and returns the base class's bytes. unmarshall passes
 * the bytes to the base class and pops the same fields in the same order and widths. Any change to
 * one method's sequence must be made in the other. The constructor, the two long setters and the
 * three overrides defer to a Robust patch when PatchProxy.isSupport reports one.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKFSendMsgKFRes extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String msgUuid;
    private long msgId;
    private long cts;
    /**
     * Leads the body on the wire: it is pushed and popped before every other field.
     */
    private int rescode;
    private byte deviceType;

    public PKFSendMsgKFRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d92c5c447c1ba55e250152e679e0363", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d92c5c447c1ba55e250152e679e0363", new Class[0], Void.TYPE);
        }
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public long getMsgId() {
        return msgId;
    }

    /**
     * If a patch takes the call, the else branch does not run and msgId changes only if the patch
     * sets it.
     */
    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{msgId}, this, changeQuickRedirect, false, "456034ecb4105a44a9940409f372d236", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgId}, this, changeQuickRedirect, false, "456034ecb4105a44a9940409f372d236", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public long getCts() {
        return cts;
    }

    /**
     * Same patch-guarded assignment as setMsgId; the int, byte and String setters here assign
     * without a patch check.
     */
    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{cts}, this, changeQuickRedirect, false, "f97c456ec5b7299f8ac9f226366b9e64", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cts}, this, changeQuickRedirect, false, "f97c456ec5b7299f8ac9f226366b9e64", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    public int getRescode() {
        return rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public byte[] marshall() {
        // A patched marshall returns the patch's bytes directly, skipping setUri and all pushes.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "671bad8211008fc29a9d4267cf187c08", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "671bad8211008fc29a9d4267cf187c08", new Class[0], byte[].class);
        }
        // Differs from the URIs set by the two request classes, and unmarshall does not check it.
        setUri(27197447);
        // The push order below is mirrored by unmarshall: rescode, msgUuid, msgId, cts,
        // deviceType.
        pushInt(rescode);
        pushString16(msgUuid);
        pushInt64(msgId);
        pushInt64(cts);
        pushByte(deviceType);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a3935f0c621e23ad16a8cd062990365e", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            // After a patched dispatch the method returns, so no field is read from data.
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a3935f0c621e23ad16a8cd062990365e", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class gets the bytes first, then each pop reads the next field with the width
        // marshall wrote, e.g. popInt for rescode matching pushInt.
        super.unmarshall(data);
        rescode = popInt();
        msgUuid = popString16();
        msgId = popInt64();
        cts = popInt64();
        deviceType = popByte();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d1bf14edea20635312f48b5c20388e7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d1bf14edea20635312f48b5c20388e7", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PPubSendMsgU2KFRes{");
        // rescode is printed first, matching its position on the wire.
        sb.append("rescode=").append(rescode);
        sb.append(", msgUuid='").append(msgUuid).append('\'');
        sb.append(", msgId=").append(msgId);
        sb.append(", cts=").append(cts);
        sb.append(", deviceType=").append(deviceType);
        sb.append('}');
        return sb.toString();
    }
}
