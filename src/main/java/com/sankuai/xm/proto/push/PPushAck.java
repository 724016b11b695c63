/*
 * Wraps a single user id as a packet. setUid stores the id, marshall sets URI 19726339 and writes
 * the id as a 64-bit value, and unmarshall reads it back after super.unmarshall has handled the
 * buffer. Every member except getUid first asks PatchProxy.isSupport and lets accessDispatch take
 * the call when that reports true.
 */
package com.sankuai.xm.proto.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PPushAck extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays zero until setUid or unmarshall assigns it, and in that case marshall sends zero.
     */
    private long uid;

    public PPushAck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e39304a4214b563c14bcff7e09243fce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e39304a4214b563c14bcff7e09243fce", new Class[0], Void.TYPE);
        }
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        // When isSupport reports true, the stored uid is not assigned here, and the dispatched
        // call decides what happens.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "2980e441f5c41ee036e6bb856d92ef3e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "2980e441f5c41ee036e6bb856d92ef3e", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    @Override
    public byte[] marshall() {
        byte[] bs;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "449b89574820a7474f7d7ee426d7a1bd", 4611686018427387904L, new Class[0], byte[].class)) {
            bs = (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "449b89574820a7474f7d7ee426d7a1bd", new Class[0], byte[].class);
        } else {
            // The URI is set on each call, before the uid is pushed. None of the ids in
            // ProtoPubIds has this value.
            setUri(19726339);
            pushInt64(this.uid);
            bs = super.marshall();
        }
        return bs;
    }

    @Override
    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "c1862bf8e86a939b43a2e3352c85269a", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "c1862bf8e86a939b43a2e3352c85269a", new Class[]{byte[].class}, Void.TYPE);
        } else {
            super.unmarshall(bs);
            // Exactly one 64-bit value is popped, matching the single pushInt64 in marshall.
            this.uid = popInt64();
        }
    }

    @Override
    public String toString() {
        String s;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ba9c37e05f07efa6c77442197ca2d13", 4611686018427387904L, new Class[0], String.class)) {
            s = (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ba9c37e05f07efa6c77442197ca2d13", new Class[0], String.class);
        } else {
            StringBuilder builder = new StringBuilder("PPushAck{");
            // For a uid of 42 this prints PPushAck{uid=42}.
            builder.append("uid=").append(this.uid);
            builder.append('}');
            s = builder.toString();
        }
        return s;
    }
}
