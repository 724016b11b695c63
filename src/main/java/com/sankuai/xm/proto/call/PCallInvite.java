/*
 * Carries a call invitation between two user ids as a packet. marshall stamps uri 0xc0001, then
 * writes uid, peerUid, cts, sid, name, deviceType and callType in that order before handing off to
 * ProtoPacket.marshall. unmarshall reads the same seven fields back in the same order after
 * ProtoPacket.unmarshall. Both codec paths go through the getters and setters, so whatever the
 * setters store is what goes on the wire. Every method except the plain getters and the sid, name,
 * deviceType and callType setters first asks PatchProxy whether a replacement is registered
 * against changeQuickRedirect, and runs the dispatched call instead of its own body if so.
 */
package com.sankuai.xm.proto.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PCallInvite extends ProtoPacket {

    /**
     * Static hook shared by all instances. Every PatchProxy check in this class passes it along to
     * decide whether a method is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor assigns nothing, so these start at Java defaults: 0 for the numeric fields
     * and null for sid and name.
     */
    private long uid;
    private long peerUid;
    private long cts;
    private String sid;
    private String name;
    private byte deviceType;
    private byte callType;

    public PCallInvite() {
        // When a redirect is reported, the dispatched call runs. Otherwise the constructor does no
        // work of its own.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f12748a78fa1ee9d330407190a0de952", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f12748a78fa1ee9d330407190a0de952", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf4def5d030f2715e69257771cff3034", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf4def5d030f2715e69257771cff3034", new Class[0], byte[].class);
        }
        // The uri is set on every marshall call, so a packet that was filled by unmarshall and
        // sent back out still carries this uri.
        setUri(0xc0001);
        // This push order is the wire layout. Reordering these pushes without reordering the
        // matching pops in unmarshall breaks decoding on the receiving side.
        pushInt64(getUid());
        pushInt64(getPeerUid());
        pushInt64(getCts());
        pushString16(getSid());
        pushString16(getName());
        pushByte(getDeviceType());
        pushByte(getCallType());
        // The bytes returned come from the base class after all seven pushes above.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "791946858629ade427775205ec07b68c", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "791946858629ade427775205ec07b68c", new Class[]{byte[].class}, Void.TYPE);
            // Returning here keeps the normal decode from running after the redirected one.
            return;
        }
        // The base decode runs before any pop. The pops must mirror marshall's push order; for
        // example, swapping the first two would silently exchange uid and peerUid.
        super.unmarshall(body);
        setUid(popInt64());
        setPeerUid(popInt64());
        setCts(popInt64());
        setSid(popString16());
        setName(popString16());
        setDeviceType(popByte());
        setCallType(popByte());
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "299309107fa679844219d644067cde84", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "299309107fa679844219d644067cde84", new Class[0], String.class);
        }
        // Fields print in wire order, and an unset sid or name prints as "null".
        final StringBuilder sb = new StringBuilder("PCallInvite{");
        sb.append("uid=").append(getUid());
        sb.append(", peerUid=").append(getPeerUid());
        sb.append(", cts=").append(getCts());
        sb.append(", sid=").append(getSid());
        sb.append(", name=").append(getName());
        sb.append(", deviceType=").append(getDeviceType());
        sb.append(", callType=").append(getCallType());
        sb.append('}');
        return sb.toString();
    }

    public long getUid() {
        return uid;
    }

    /**
     * When a redirect is active, the dispatched call runs instead and this method leaves the field
     * untouched. setPeerUid and setCts follow the same pattern.
     */
    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "f25b7d3ae9b10d80730d4efb2e9f9379", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "f25b7d3ae9b10d80730d4efb2e9f9379", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public long getPeerUid() {
        return peerUid;
    }

    public void setPeerUid(long peerUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, "83f2cacc80b42ecfdd8780651652a409", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, "83f2cacc80b42ecfdd8780651652a409", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.peerUid = peerUid;
        }
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "6037eebf3f0032cd5976176ee2babefb", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "6037eebf3f0032cd5976176ee2babefb", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    public String getSid() {
        return sid;
    }

    /**
     * Unlike the long setters, this assigns directly with no redirect check.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte getCallType() {
        return callType;
    }

    public void setCallType(byte callType) {
        this.callType = callType;
    }
}
