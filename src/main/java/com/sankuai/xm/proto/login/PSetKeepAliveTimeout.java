/*
 * Sends or reads a single keep-alive timeout value. marshall sets URI 196712, pushes timeoutSec as
 * a short and returns the base class's bytes; unmarshall lets the base class take the input and
 * then pops that short. The constructor, marshall, unmarshall and toString defer to
 * PatchProxy.accessDispatch when PatchProxy.isSupport passes for the static changeQuickRedirect.
 */
package com.sankuai.xm.proto.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PSetKeepAliveTimeout extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A short, so it holds -32768 to 32767; a wider int must be cast by the caller, and values
     * past that range wrap.
     */
    private short timeoutSec;

    public PSetKeepAliveTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6741773a3b34fb7a506556c0344cb76", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6741773a3b34fb7a506556c0344cb76", new Class[0], Void.TYPE);
        }
    }

    public short getTimeoutSec() {
        return this.timeoutSec;
    }

    public void setTimeoutSec(short timeoutSec) {
        // Stored without a redirect check or range check, so 0 and negative values pass through to
        // marshall unchanged.
        this.timeoutSec = timeoutSec;
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "524dfcae1d6c8a179599911139387299", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "524dfcae1d6c8a179599911139387299", new Class[0], byte[].class);
        }
        setUri(196712);
        // The only value in the payload; unmarshall pops one short to match.
        pushShort(this.timeoutSec);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "516b154addc132ec1500a5968a98d954", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "516b154addc132ec1500a5968a98d954", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(bs);
        // Read after the base class has taken bs; a packet built with timeoutSec=30 reads back as
        // 30.
        this.timeoutSec = popShort();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5064652aa84bd354aba99d1208f6dc1f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5064652aa84bd354aba99d1208f6dc1f", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PSetKeepAliveTimeout={");
        // timeoutSec=30 prints as PSetKeepAliveTimeout={ timeoutSec=30}.
        sb.append(" timeoutSec=").append(this.timeoutSec);
        sb.append('}');
        return sb.toString();
    }
}
