/*
 * Announces that a user leaves a call session identified by sid. marshall stamps uri 0xc0009 and
 * writes uid, sid and deviceType. unmarshall pops them in that order after the base decode. The
 * layout matches PCallJoin exactly, so the uri alone distinguishes the two. Each method with a
 * PatchProxy check runs the dispatched call instead of its body when a redirect is registered
 * against changeQuickRedirect.
 */
package com.sankuai.xm.proto.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PCallLeave extends ProtoPacket {

    /**
     * Static hook shared by all instances and passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long uid;
    private String sid;
    /**
     * Fields start at Java defaults because the constructor assigns nothing.
     */
    private byte deviceType;

    public PCallLeave() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57a309ac11c2dfae9a2b624431e93778", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57a309ac11c2dfae9a2b624431e93778", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f67aa89e90a0e19fca10163eb340a005", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f67aa89e90a0e19fca10163eb340a005", new Class[0], byte[].class);
        }
        // Same pushes as PCallJoin, so changing this uri is what changes how the packet is read.
        setUri(0xc0009);
        // The push order uid, sid, deviceType is the layout that unmarshall mirrors.
        pushInt64(getUid());
        pushString16(getSid());
        pushByte(getDeviceType());
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "5fdb9d8e829769d9d0766f0ddfec3f23", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "5fdb9d8e829769d9d0766f0ddfec3f23", new Class[]{byte[].class}, Void.TYPE);
            // Returning skips the normal decode once the redirected one has run.
            return;
        }
        // The base decode comes before the pops, which follow marshall's order.
        super.unmarshall(body);
        setUid(popInt64());
        setSid(popString16());
        setDeviceType(popByte());
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "018d18599c75188bbca2aa678bff1a15", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "018d18599c75188bbca2aa678bff1a15", new Class[0], String.class);
        }
        // Prints the three fields in wire order.
        final StringBuilder sb = new StringBuilder("PCallLeave{");
        sb.append("uid=").append(getUid());
        sb.append(", sid=").append(getSid());
        sb.append(", deviceType=").append(getDeviceType());
        sb.append('}');
        return sb.toString();
    }

    public String getSid() {
        return sid;
    }

    /**
     * Assigns directly, without the redirect check that setUid has.
     */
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

    /**
     * When redirected, the dispatched call replaces the assignment, so uid stays unchanged by this
     * method.
     */
    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "ca46bfab3f393251545efa7f25cddc09", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "ca46bfab3f393251545efa7f25cddc09", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }
}
