/*
 * Carries a call notification as a packet holding a uid, a sid, an action and a device type.
 * marshall sets URI 786439, pushes the four fields and returns the bytes built by the base
 * ProtoPacket. unmarshall hands the raw bytes to the base class and then pops the same four fields
 * in the same order. The constructor, marshall, unmarshall, toString and setUid first ask
 * PatchProxy.isSupport whether to route the call through changeQuickRedirect. When it says yes,
 * accessDispatch handles the call and the method's own body is skipped.
 */
package com.sankuai.xm.proto.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 通话通知
 */
public class PCallNotify extends ProtoPacket {
    /**
     * Static redirect passed to every PatchProxy check in this class; the result of that check
     * decides whether a method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String sid;
    private byte deviceType;
    private long uid;
    private byte action;

    public PCallNotify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4003c25dc27997ebee7aefe5d56c59d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4003c25dc27997ebee7aefe5d56c59d3", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62f757d7d5a6f23705f43172cdc891c0", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62f757d7d5a6f23705f43172cdc891c0", new Class[0], byte[].class);
        }
        // The wire order is uid, sid, action, deviceType, which is not the order the fields are
        // declared in. unmarshall pops in this same order, so reordering one side alone would
        // misread every field after the change.
        setUri(786439);
        pushInt64(getUid());
        pushString16(getSid());
        pushByte(getAction());
        pushByte(getDeviceType());
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "1d00c351b6a71234625b46ade61e6eec", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "1d00c351b6a71234625b46ade61e6eec", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class receives the bytes before any field is popped, and the pops read back
        // exactly the sequence marshall pushed.
        super.unmarshall(data);
        setUid(popInt64());
        setSid(popString16());
        setAction(popByte());
        setDeviceType(popByte());
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62489de50b65946e3370d6889d618f13", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62489de50b65946e3370d6889d618f13", new Class[0], String.class);
        }
        // Prints the fields in wire order, e.g. PCallNotify{uid=5, sid=abc, action=1,
        // deviceType=2}; an unset sid prints as null.
        final StringBuilder sb = new StringBuilder("PCallNotify{");
        sb.append("uid=").append(this.getUid());
        sb.append(", sid=").append(this.getSid());
        sb.append(", action=").append(this.getAction());
        sb.append(", deviceType=").append(this.getDeviceType());
        sb.append('}');
        return sb.toString();
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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
        // Unlike the other setters, this one goes through the PatchProxy check, so a dispatched
        // call leaves the uid field untouched here; unmarshall stores the received uid through
        // this setter as well.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "75985bc1e6601e6adfc933bf47159657", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "75985bc1e6601e6adfc933bf47159657", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public byte getAction() {
        return action;
    }

    public void setAction(byte action) {
        this.action = action;
    }
}
