/*
 * Holds a group notice with a target guid, an int type, a string payload and a long cts, kept in
 * private fields with getters and setters. marshall sets a fixed URI and pushes toGuid, type, data
 * and cts in that order before returning the bytes from super.marshall(). unmarshall pops them
 * back in the same order after super.unmarshall(buffer), so the two sequences define the layout
 * together. setToGuid, setCts and the packet methods first ask PatchProxy and run the dispatched
 * version when it reports support, while the other accessors assign or return directly.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 群通知
 */
public class PIMGroupNotice extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long toGuid;
    private int type;
    private String data;
    private long cts;

    public PIMGroupNotice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "519f571c60eb5d02afea4a8191ddaf62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "519f571c60eb5d02afea4a8191ddaf62", new Class[0], Void.TYPE);
        }
    }

    public long getToGuid() {
        return this.toGuid;
    }

    /**
     * Only the two long setters carry a patch check. When the check succeeds, the else branch is
     * skipped and this.toGuid is not assigned here.
     */
    public void setToGuid(long toGuid) {
        if (PatchProxy.isSupport(new Object[]{new Long(toGuid)}, this, changeQuickRedirect, false, "f90f1f97685377efbaad120886eae7de", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(toGuid)}, this, changeQuickRedirect, false, "f90f1f97685377efbaad120886eae7de", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.toGuid = toGuid;
        }
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getCts() {
        return this.cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "24c1a862f8319ad85be089218c247c7d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "24c1a862f8319ad85be089218c247c7d", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cad486622571a60e3222ac3146a9202", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cad486622571a60e3222ac3146a9202", new Class[0], byte[].class);
        }
        setUri(26279964);
        // The push calls follow the field types: toGuid and cts as int64, type as int, and data
        // through pushString16. Moving any push shifts every later field for the reader.
        pushInt64(this.toGuid);
        pushInt(this.type);
        pushString16(this.data);
        pushInt64(this.cts);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "bab4ee617e409b8ccb7a850c76293b0c", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, "bab4ee617e409b8ccb7a850c76293b0c", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(buffer);
        this.toGuid = popInt64();
        // popInt pairs with pushInt for type; reading any other width here would misalign data and
        // cts.
        this.type = popInt();
        this.data = popString16();
        this.cts = popInt64();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "765ea0a48d2b897b2a3fb24e26d96200", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "765ea0a48d2b897b2a3fb24e26d96200", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PIMGroupNotice{");
        sb.append("toGuid=").append(this.toGuid);
        sb.append(", type=").append(this.type);
        sb.append(", data='").append(this.data).append('\'');
        // For example toGuid=5, type=2, data "hi" and cts=100 give PIMGroupNotice{toGuid=5,
        // type=2, data='hi', cts=100}.
        sb.append(", cts=").append(this.cts);
        sb.append('}');
        return sb.toString();
    }
}
