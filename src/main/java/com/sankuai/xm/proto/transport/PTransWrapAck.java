/*
 * Acknowledgement packet carrying a wrap id, a 64-bit uuid and a ctid, encoded with the
 * ProtoPacket push and pop helpers. marshall stamps URI_TRANS_WRAP_ACK, pushes the three fields
 * and has the base class produce the bytes. unmarshall lets the base class parse first, then pops
 * the same fields in the same order. The constructor, setUuid, marshall, unmarshall and toString
 * first ask PatchProxy whether changeQuickRedirect redirects them, and if so use the dispatched
 * call instead of their own body.
 */
package com.sankuai.xm.proto.transport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PTransWrapAck extends ProtoPacket {
    /**
     * Static redirect hook that every PatchProxy.isSupport check in this class consults; methods
     * without such a check, like the plain getters, ignore it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int wrapId;
    private long uuid;
    private int ctid;

    public PTransWrapAck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8408ad05f16e621894daa1cdd558943", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8408ad05f16e621894daa1cdd558943", new Class[0], Void.TYPE);
        }
    }

    public int getWrapId() {
        return wrapId;
    }

    public void setWrapId(int wrapId) {
        this.wrapId = wrapId;
    }

    /**
     * Overrides the base accessor, so code reading the uuid through a ProtoPacket reference gets
     * this field.
     */
    @Override
    public long getUuid() {
        return uuid;
    }

    @Override
    public void setUuid(long uuid) {
        // Unlike setWrapId and setCtid, this setter can be redirected, and a redirect skips the
        // assignment below.
        if (PatchProxy.isSupport(new Object[]{new Long(uuid)}, this, changeQuickRedirect, false, "37ae3c68249ec0d1365c8ecbf60333ad", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uuid)}, this, changeQuickRedirect, false, "37ae3c68249ec0d1365c8ecbf60333ad", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uuid = uuid;
        }
    }

    @Override
    public int getCtid() {
        return ctid;
    }

    @Override
    public void setCtid(int ctid) {
        this.ctid = ctid;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e8f3f006ac8b11618f3fb154b4ef3f5", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e8f3f006ac8b11618f3fb154b4ef3f5", new Class[0], byte[].class);
        }
        // The URI is reset on every call, so the encoded packet carries the wrap-ack value
        // whatever setUri was given before.
        setUri(TransportUris.URI_TRANS_WRAP_ACK);
        // Wire order is int, int64, int; unmarshall pops in exactly this order, so any change here
        // must be made there too.
        pushInt(wrapId);
        pushInt64(uuid);
        pushInt(ctid);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "bed840f1f975e3f16aac13ed4da3fed5", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "bed840f1f975e3f16aac13ed4da3fed5", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class parses first so the pops below read the body in the order marshall pushed
        // it.
        super.unmarshall(bytes);
        wrapId = popInt();
        uuid = popInt64();
        ctid = popInt();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "082aa19582c39b9fde373a443640ae85", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "082aa19582c39b9fde373a443640ae85", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PTransWrapAck{");
        sb.append("wrapId=").append(wrapId);
        sb.append(", uuid=").append(uuid);
        sb.append(", ctid=").append(ctid);
        sb.append('}');
        return sb.toString();
    }
}
