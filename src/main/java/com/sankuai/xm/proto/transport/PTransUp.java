/*
 * Carries a node type, a uid, a payload, a flag byte and a sequence id as one ProtoPacket. All
 * five fields are filled through setters. marshall writes them in a fixed order under this class's
 * URI, and unmarshall reads them back in that order after the base class has taken the bytes.
 * setUid, marshall, unmarshall and toString first offer the call to PatchProxy.
 */
package com.sankuai.xm.proto.transport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PTransUp extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written as a short, the first value after the base packet's own data.
     */
    private short nodeType;
    private long uid;
    private byte[] data;
    private byte flag;
    /**
     * A plain int, pushed with pushInt last, after the flag byte.
     */
    private int seqId;

    public PTransUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f7588614311e025672d299cac83b8f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f7588614311e025672d299cac83b8f8", new Class[0], Void.TYPE);
        }
    }

    public short getNodeType() {
        return this.nodeType;
    }

    public void setNodeType(short nodeType) {
        this.nodeType = nodeType;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        // A dispatched call leaves uid unchanged; only the else branch stores it.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "56f57f170bd0aa5f3d0b6d416482b61b", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "56f57f170bd0aa5f3d0b6d416482b61b", new Class[]{Long.TYPE}, Void.TYPE);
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

    public byte getFlag() {
        return this.flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public int getSeqId() {
        return this.seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72f374118f14f46bcab2d06df390ec64", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72f374118f14f46bcab2d06df390ec64", new Class[0], byte[].class);
        }
        // The URI must be set before super.marshall builds the bytes, so it is set here on each
        // call.
        setUri(1966080004);
        // Order is nodeType, uid, data, flag, seqId, each with the push method that matches its
        // Java type. unmarshall must use the same methods in the same order.
        pushShort(this.nodeType);
        pushInt64(this.uid);
        pushBytes(this.data);
        pushByte(this.flag);
        pushInt(this.seqId);
        return super.marshall();
    }

    public void unmarshall(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "d4f1a4eb84c73889aa2fe15a6980a7a7", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "d4f1a4eb84c73889aa2fe15a6980a7a7", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // Base bytes come first. The pops then mirror marshall, so swapping popByte and popInt
        // here would misread both flag and seqId.
        super.unmarshall(bytes);
        this.nodeType = popShort();
        this.uid = popInt64();
        this.data = popBytes();
        this.flag = popByte();
        this.seqId = popInt();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e21a849058c5153cfa6ec33e2f06a5d", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e21a849058c5153cfa6ec33e2f06a5d", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder("PTransUp{");
        sb.append("nodeType=").append(this.nodeType);
        sb.append(", uid=").append(this.uid);
        sb.append(", data=").append(Arrays.toString(this.data));
        sb.append(", flag=").append(this.flag);
        sb.append(", seqId=").append(this.seqId);
        sb.append('}');
        return sb.toString();
    }
}
