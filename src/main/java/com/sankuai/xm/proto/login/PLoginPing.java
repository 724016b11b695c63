/*
 * Encodes and decodes a packet holding a user id and a client timestamp. marshall sets URI 196611,
 * pushes uid and then clientTimestamp, and returns the base class's result; unmarshall hands the
 * bytes to the base class and pops the same two values back in the same order. The setters,
 * marshall, unmarshall, toString and the constructor each begin with a PatchProxy check on the
 * shared static changeQuickRedirect, and when it passes, PatchProxy.accessDispatch replaces the
 * body. Unset fields go out as 0.
 */
package com.sankuai.xm.proto.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLoginPing extends ProtoPacket {
    /**
     * Class-wide hook that every PatchProxy check in this class reads.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long clientTimestamp;
    private long uid;

    public PLoginPing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5031419d34d651c5b3a32088e50a4488", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5031419d34d651c5b3a32088e50a4488", new Class[0], Void.TYPE);
        }
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "dc91550effa400b479e7f1bbd9828bd6", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "dc91550effa400b479e7f1bbd9828bd6", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Skipped when the redirect check above took the call, so uid then keeps its previous
        // value.
        this.uid = uid;
    }

    public long getClientTimestamp() {
        return this.clientTimestamp;
    }

    public void setClientTimestamp(long clientTimestamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(clientTimestamp)}, this, changeQuickRedirect, false, "10c0c649850d7e00998fc497894706a6", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(clientTimestamp)}, this, changeQuickRedirect, false, "10c0c649850d7e00998fc497894706a6", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Stored as given; any long is accepted, and negative or zero values are not rejected.
        this.clientTimestamp = clientTimestamp;
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8f955f0005fd9e0009bf8797d2e8b4d", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8f955f0005fd9e0009bf8797d2e8b4d", new Class[0], byte[].class);
        }
        setUri(196611);
        // uid must go before clientTimestamp because unmarshall reads them back in this order;
        // swapping one side alone would exchange the two values.
        pushInt64(this.uid);
        pushInt64(this.clientTimestamp);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "f268c9b4342fafc5a9f3bf8a6a5bd197", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "f268c9b4342fafc5a9f3bf8a6a5bd197", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // Runs before the pops so they read from bs; a packet marshalled with uid=42 and
        // clientTimestamp=1000 unmarshalls to the same pair.
        super.unmarshall(bs);
        this.uid = popInt64();
        this.clientTimestamp = popInt64();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6046837397ba2934b8e242b835fbf0f7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6046837397ba2934b8e242b835fbf0f7", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        // Fields are separated by spaces, not commas; uid=42 and clientTimestamp=1000 print as
        // PLoginPing={ uid=42 clientTimestamp=1000}.
        sb.append("PLoginPing={");
        sb.append(" uid=").append(this.uid);
        sb.append(" clientTimestamp=").append(this.clientTimestamp);
        sb.append('}');
        return sb.toString();
    }
}
