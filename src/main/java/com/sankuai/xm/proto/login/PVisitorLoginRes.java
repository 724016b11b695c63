/*
 * Holds a login reply made of a result code, a uid and a cookie byte array, and converts it to and
 * from packet bytes under URI 196625. marshall stamps the URI and pushes the three fields in a
 * fixed order, then lets the base class build the bytes. unmarshall hands the bytes to the base
 * class and pops the same fields in that same order. The constructor, setUid, marshall, unmarshall
 * and toString first ask PatchProxy whether a patch replaces them, and if one does, the patch runs
 * instead.
 */
package com.sankuai.xm.proto.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PVisitorLoginRes extends ProtoPacket {
    /**
     * Static hook shared by every instance and passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int resCode;
    private long uid;
    private byte[] cookie;

    public PVisitorLoginRes() {
        // The constructor body is otherwise empty, so a dispatched patch is the only work it can
        // do.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64f7f45c0e628219354a405f7a1d2dad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64f7f45c0e628219354a405f7a1d2dad", new Class[0], Void.TYPE);
        }
    }

    public int getResCode() {
        return this.resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        // When a patch is reported for this setter, it runs instead and this body never assigns
        // the field.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "5c828d0c9553451e92f44b6fcacb5f8c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "5c828d0c9553451e92f44b6fcacb5f8c", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.uid = uid;
    }

    public byte[] getCookie() {
        return this.cookie;
    }

    public void setCookie(byte[] cookie) {
        this.cookie = cookie;
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8eeb622b73dfd2f4b18626fb7c286e2", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8eeb622b73dfd2f4b18626fb7c286e2", new Class[0], byte[].class);
        }
        // The URI is stamped on every marshall call, so any URI set earlier on this packet is
        // replaced.
        this.setUri(196625);
        // Push order is the byte layout: resCode, then uid, then cookie; unmarshall must pop in
        // exactly this order.
        this.pushInt(this.resCode);
        this.pushInt64(this.uid);
        this.pushBytes(this.cookie);
        return super.marshall();
    }

    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8e86b374495a06be427378dbb87fba42", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8e86b374495a06be427378dbb87fba42", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The bytes go to the base class before any pop, so the pops below read from the data it
        // was given.
        super.unmarshall(data);
        // Pops mirror marshall's push order; reading uid before resCode would shift every later
        // field out of place.
        this.resCode = this.popInt();
        this.uid = this.popInt64();
        this.cookie = this.popBytes();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f19864fc10dfa525a07f7689e235c10", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f19864fc10dfa525a07f7689e235c10", new Class[0], String.class);
        } else {
            StringBuilder sb = new StringBuilder("PVisitorLoginRes={");
            sb.append("resCode=");
            sb.append(this.resCode);
            sb.append(", uid=");
            sb.append(this.uid);
            // The cookie is printed under the label xsid, not cookie.
            sb.append(", xsid=");
            sb.append(this.cookie);
            sb.append('}');
            return sb.toString();
        }
    }
}
