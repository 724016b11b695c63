/*
 * Packs a data payload, a uid, a dt byte and an lgid into one ProtoPacket, with an aid that is
 * handed to the base class rather than kept in a field. Callers either use the full constructor or
 * set the fields one by one through the setters. marshall and unmarshall must walk the four fields
 * in the same order. Where PatchProxy takes a call, accessDispatch runs instead and the local body
 * is skipped.
 */
package com.sankuai.xm.proto.transport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PTransUnicastToLogin extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    private byte[] data;
    private long uid;
    private byte dt;
    private long lgid;

    public PTransUnicastToLogin() {
        // Assigns nothing, so data stays null and the numeric fields stay zero until set.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7df21424c4de89fe864970ce8a77d46", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7df21424c4de89fe864970ce8a77d46", new Class[0], Void.TYPE);
        }
    }

    /**
     * Stores the four packet fields and forwards aid to the base class. A dispatched call assigns
     * none of them, including the app id.
     */
    public PTransUnicastToLogin(byte[] data, long uid, byte dt, long lgid, short aid) {
        if (PatchProxy.isSupport(new Object[]{data, uid, dt, lgid, aid}, this, changeQuickRedirect, false, "50da61ba8de2a7bb7cdbbed4c41decea", 4611686018427387904L, new Class[]{byte[].class, long.class, byte.class, long.class, short.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, uid, dt, lgid, aid}, this, changeQuickRedirect, false, "50da61ba8de2a7bb7cdbbed4c41decea", new Class[]{byte[].class, long.class, byte.class, long.class, short.class}, Void.TYPE);
        } else {
            this.data = data;
            this.uid = uid;
            this.dt = dt;
            this.lgid = lgid;
            // aid has no field of its own here. It is stored through setAppId, and toString reads
            // it back with getAppid.
            setAppId(aid);
        }
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "119b69f5a24f08d7fb488cceacda3f04", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "119b69f5a24f08d7fb488cceacda3f04", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte getDt() {
        return this.dt;
    }

    public void setDt(byte dt) {
        this.dt = dt;
    }

    public long getLgid() {
        return this.lgid;
    }

    public void setLgid(long lgid) {
        // lgid is stored only when PatchProxy does not take the call.
        if (PatchProxy.isSupport(new Object[]{new Long(lgid)}, this, changeQuickRedirect, false, "2397fb8364ef9b983be06d103d7dd97c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(lgid)}, this, changeQuickRedirect, false, "2397fb8364ef9b983be06d103d7dd97c", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.lgid = lgid;
        }
    }


    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5c68f5b2b04d16275b9fe00b46f79df", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5c68f5b2b04d16275b9fe00b46f79df", new Class[0], byte[].class);
        }
        // Unlike the uid-first layouts of the failed, lgid-unicast and up packets, this layout
        // starts with the payload: data, uid, dt, lgid.
        setUri(1966080025);
        pushBytes(this.data);
        pushInt64(this.uid);
        pushByte(this.dt);
        pushInt64(this.lgid);

        return super.marshall();
    }

    public void unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "de2889b8a261b4c0f0b6dff05bd9e3e5", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "de2889b8a261b4c0f0b6dff05bd9e3e5", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // Pops must follow marshall's order exactly. With data first, a wrong length read for the
        // payload shifts uid, dt and lgid as well.
        super.unmarshall(bytes);
        this.data = popBytes();
        this.uid = popInt64();
        this.dt = popByte();
        this.lgid = popInt64();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1cca4932494a5b1fb0c8eca015480afa", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1cca4932494a5b1fb0c8eca015480afa", new Class[0], String.class);
        }
        // Leaves out the payload and prints the app id held by the base class, so the output stays
        // short whatever the size of data.
        StringBuilder sb = new StringBuilder("PTransUnicastToLogin{");
        sb.append("uid=").append(this.uid);
        sb.append(", dt=").append(this.dt);
        sb.append(", ai=").append(getAppid());
        sb.append(", lgid=").append(this.lgid);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
