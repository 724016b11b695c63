/*
 * Models a notice from one user to another as a ProtoPacket with a target uid, an int type, a
 * string payload and a cts long. Callers fill it through the setters and then call marshall, which
 * stamps the URI and pushes the four fields in a fixed order. unmarshall reverses that order to
 * refill the fields from received bytes, and toString prints them for logs.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * uid to uid notice
 */
public class PIMNotice extends ProtoPacket {
    /**
     * This is the redirect hook read by the PatchProxy guards below. The constructor, the two long
     * setters, marshall, unmarshall and toString check it; the getters, setType and setData do
     * not.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long toUid;
    private int type;
    private String data;
    private long cts;

    public PIMNotice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "684917140c54ffe26397e3ac18c24691", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "684917140c54ffe26397e3ac18c24691", new Class[0], Void.TYPE);
        }
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        // If a redirect is reported, the dispatched call replaces the assignment, so toUid is only
        // written in the else branch.
        if (PatchProxy.isSupport(new Object[]{toUid}, this, changeQuickRedirect, false, "fe5646f9b023e41820968a3b6945fced", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{toUid}, this, changeQuickRedirect, false, "fe5646f9b023e41820968a3b6945fced", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.toUid = toUid;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{cts}, this, changeQuickRedirect, false, "64350a6011cc10d03e5351b755965cf1", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cts}, this, changeQuickRedirect, false, "64350a6011cc10d03e5351b755965cf1", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "097404ad36e65b07304c998118002cd5", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "097404ad36e65b07304c998118002cd5", new Class[0], byte[].class);
        }
        // Wire layout is int64 toUid, int type, string16 data, int64 cts. unmarshall pops in this
        // exact order, so any field added or reordered must change in both methods together.
        setUri(26279966);
        pushInt64(toUid);
        pushInt(type);
        pushString16(data);
        pushInt64(cts);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buf) {
        if (PatchProxy.isSupport(new Object[]{buf}, this, changeQuickRedirect, false, "c1abeab4fdee584da2bb2faf846b2957", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buf}, this, changeQuickRedirect, false, "c1abeab4fdee584da2bb2faf846b2957", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class receives buf before the pops. The pops take no argument, so they read
        // from the state it sets.
        super.unmarshall(buf);
        toUid = popInt64();
        type = popInt();
        data = popString16();
        cts = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49d9c504f22c75ba9119d92adab62454", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49d9c504f22c75ba9119d92adab62454", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PIMNotice{");
        sb.append("toUid=").append(toUid);
        sb.append(", type=").append(type);
        // Only data is quoted. A null data prints as null inside the quotes.
        sb.append(", data='").append(data).append('\'');
        sb.append(", cts=").append(cts);
        sb.append('}');
        return sb.toString();
    }
}
