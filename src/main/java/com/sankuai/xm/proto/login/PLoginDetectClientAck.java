/*
 * Builds and parses a packet carrying a user id and a server time. marshall tags it with URI
 * 196622 and pushes uid then serverTime; unmarshall lets the base class take the bytes and then
 * pops the two values in the same order. Each method except the getters first asks
 * PatchProxy.isSupport about the static changeQuickRedirect. When that check passes,
 * PatchProxy.accessDispatch handles the call and the body below is skipped. Nothing is validated,
 * and both fields stay 0 until they are set or unmarshalled.
 */
package com.sankuai.xm.proto.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLoginDetectClientAck extends ProtoPacket {
    /**
     * Static and shared by every instance, so whatever it holds applies to all calls on every
     * packet of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long serverTime;
    private long uid;

    public PLoginDetectClientAck() {
        // Only the redirect check happens here, so a new instance keeps uid and serverTime at 0.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24d100698d4810cdde9e7080c58dcece", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24d100698d4810cdde9e7080c58dcece", new Class[0], Void.TYPE);
        }
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public void setServerTime(long serverTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(serverTime)}, this, changeQuickRedirect, false, "8461f42cc0ae9c4778c8d88b6ef6e79f", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(serverTime)}, this, changeQuickRedirect, false, "8461f42cc0ae9c4778c8d88b6ef6e79f", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // This line is reached only when no redirect took the call; otherwise the field keeps its
        // old value.
        this.serverTime = serverTime;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "ee6fafe42b68ad1d846522b20cf31e42", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "ee6fafe42b68ad1d846522b20cf31e42", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.uid = uid;
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1737fd89b1a44f6d148601e5be366634", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1737fd89b1a44f6d148601e5be366634", new Class[0], byte[].class);
        }
        setUri(196622);
        // The push order is the payload layout, uid first and then serverTime, and unmarshall pops
        // in that order, so a change here must be made there too.
        pushInt64(this.uid);
        pushInt64(this.serverTime);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "79beaf73336b4323d7b3ffc40c4fe816", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "79beaf73336b4323d7b3ffc40c4fe816", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class takes bs first so the pops below read this packet's values; bytes
        // marshalled with uid=7 and serverTime=1500 come back as uid=7 and serverTime=1500.
        super.unmarshall(bs);
        this.uid = popInt64();
        this.serverTime = popInt64();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27fe24c5e3dfe17c5d3cabbbf15a98cf", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27fe24c5e3dfe17c5d3cabbbf15a98cf", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        // The label text is PDetectClientAck rather than the class name, so log searches need that
        // spelling; uid=7 and serverTime=1500 print as PDetectClientAck{uid=7, serverTime=1500}.
        sb.append("PDetectClientAck{");
        sb.append("uid=").append(this.uid);
        sb.append(", serverTime=").append(this.serverTime);
        sb.append('}');
        return sb.toString();
    }
}
