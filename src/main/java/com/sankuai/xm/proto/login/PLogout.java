/*
 * Builds and reads a one-field packet holding a user id. marshall tags it with URI 196618, pushes
 * uid and returns the base class's output, and unmarshall has the base class take the bytes before
 * popping uid. Every method except getUid first checks PatchProxy against the static
 * changeQuickRedirect, and dispatches there instead when the check passes. A packet that is never
 * given a uid is sent with uid 0.
 */
package com.sankuai.xm.proto.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLogout extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;

    public PLogout() {
        // Apart from the redirect check, construction does nothing, so uid starts at 0.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d4b537106cbdec89e624057f83d35c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d4b537106cbdec89e624057f83d35c5", new Class[0], Void.TYPE);
        }
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "da4d08801bf5f4c3d3acbb6efb7717a8", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "da4d08801bf5f4c3d3acbb6efb7717a8", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Not reached when the call was redirected above.
        this.uid = uid;
    }

    public long getUid() {
        return this.uid;
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a507f9b7902d1cf8f64677799d44ef9e", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a507f9b7902d1cf8f64677799d44ef9e", new Class[0], byte[].class);
        }
        setUri(196618);
        // uid is the only value pushed after the URI, so unmarshall pops exactly one int64 to
        // mirror it.
        pushInt64(this.uid);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "ca58cdb4debd20486df5a0d5ce1455ab", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "ca58cdb4debd20486df5a0d5ce1455ab", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class must take bs before popInt64 can read uid from it; a packet built with
        // uid=9 reads back as uid=9.
        super.unmarshall(bs);
        this.uid = popInt64();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fc4346055d8cc2beddb89993304ede0", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fc4346055d8cc2beddb89993304ede0", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PLogout={");
        // uid=9 prints as PLogout={uid=9}.
        sb.append("uid=").append(this.uid);
        sb.append('}');
        return sb.toString();
    }
}
