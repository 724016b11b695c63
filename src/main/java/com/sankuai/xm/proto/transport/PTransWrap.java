/*
 * Wraps a payload with a wrap id, a uuid and a ctid, and builds on a ProtoPacket class imported
 * from another package than the other packets here. Its uuid and ctid accessors override the base
 * class versions and use this class's own fields. marshall pushes wrapId, data, uuid and ctid
 * under its URI, and unmarshall pops them in that order after the base class reads the bytes.
 */
package com.sankuai.xm.proto.transport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

import java.util.Arrays;

public class PTransWrap extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int wrapId;
    private byte[] data;
    /**
     * Held here rather than in the base class. Because the accessors are overridden, code holding
     * the base type reads and writes this field.
     */
    private long uuid;
    private int ctid;

    public PTransWrap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfa6f77aa2d87d40452a4f52c41e9746", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfa6f77aa2d87d40452a4f52c41e9746", new Class[0], Void.TYPE);
        }
    }

    public int getWrapId() {
        return this.wrapId;
    }

    public void setWrapId(int wrapId) {
        this.wrapId = wrapId;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public long getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(long uuid) {
        // When PatchProxy takes the call, uuid is not stored.
        if (PatchProxy.isSupport(new Object[]{new Long(uuid)}, this, changeQuickRedirect, false, "a8596ae13ae01119ab1ea38eb9fa1c5a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uuid)}, this, changeQuickRedirect, false, "a8596ae13ae01119ab1ea38eb9fa1c5a", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uuid = uuid;
        }
    }

    @Override
    public int getCtid() {
        return this.ctid;
    }

    @Override
    public void setCtid(int ctid) {
        this.ctid = ctid;
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abae0632eaf7266978c9a21a9db51d51", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abae0632eaf7266978c9a21a9db51d51", new Class[0], byte[].class);
        }
        // The URI is fixed per class and set before the pushes on every marshall.
        setUri(1966080015);
        // wrapId leads, and ctid is written last. unmarshall must read in this same order.
        pushInt(this.wrapId);
        pushBytes(this.data);
        pushInt64(this.uuid);
        pushInt(this.ctid);
        return super.marshall();
    }

    public void unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "f60a85f5536d08d2915d75e8dd7c569a", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "f60a85f5536d08d2915d75e8dd7c569a", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class must read the bytes first. After that the four pops fill the same fields
        // the overridden getUuid and getCtid return.
        super.unmarshall(bytes);
        this.wrapId = popInt();
        this.data = popBytes();
        this.uuid = popInt64();
        this.ctid = popInt();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "853fced04160a320653b39dbbf9a87cc", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "853fced04160a320653b39dbbf9a87cc", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder("PTransWrap{");
        sb.append("wrapId=").append(this.wrapId);
        // Prints the whole payload byte by byte, or "null" when no data is set.
        sb.append(", data=").append(Arrays.toString(this.data));
        sb.append(", uuid=").append(this.uuid);
        sb.append(", ctid=").append(this.ctid);
        sb.append('}');
        return sb.toString();
    }
}
