/*
 * Carries the reply to a message insert as three long fields: fromUid, msgId and cts. marshall
 * stamps URI 13238300 and pushes the three values in that order. unmarshall hands the bytes to
 * ProtoPacket first and then reads them back in the same order. Every method except the getters
 * first consults PatchProxy with the shared changeQuickRedirect and runs a patch in place of its
 * body when one applies.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PPubKFMsgInsertRes extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long fromUid;
    private long msgId;
    private long cts;

    /**
     * Sets no field, so fromUid, msgId and cts stay at 0 until a setter or unmarshall fills them.
     */
    public PPubKFMsgInsertRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ec908c3834b694b53f7643808abaafc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ec908c3834b694b53f7643808abaafc", new Class[0], Void.TYPE);
        }
    }

    public long getFromUid() {
        return this.fromUid;
    }

    /**
     * The field is written only when no patch handles the call; the msgId and cts setters below
     * follow the same rule.
     */
    public void setFromUid(long fromUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "6251b8f8eb47100d55ddf773b79d24c2", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "6251b8f8eb47100d55ddf773b79d24c2", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.fromUid = fromUid;
        }
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "b5f93e1a02380c02b7c891c009422007", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "b5f93e1a02380c02b7c891c009422007", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public long getCts() {
        return this.cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "6b6907419b992802f9b9025316ed2904", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "6b6907419b992802f9b9025316ed2904", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c689534f612e7a76fd0d24db2a52f7b7", 4611686018427387904L, new Class[0], byte[].class)) {
            // If a patch supplies the array, setUri and the pushes below are skipped entirely.
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c689534f612e7a76fd0d24db2a52f7b7", new Class[0], byte[].class);
        }
        // The order here is fromUid, msgId, cts, whereas the request class pushes msgId before
        // fromUid. All three are read with popInt64, so swapping two pushes would not fail at
        // decode; it would just exchange the values.
        setUri(13238300);
        pushInt64(this.fromUid);
        pushInt64(this.msgId);
        pushInt64(this.cts);
        // The returned bytes come from ProtoPacket's marshall, called after the URI and the three
        // pushes are in place.
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c507fd0995484ecbbf1a4214a9a61688", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c507fd0995484ecbbf1a4214a9a61688", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // super.unmarshall(data) comes before the pops, which must follow marshall's order
        // exactly.
        super.unmarshall(data);
        this.fromUid = popInt64();
        this.msgId = popInt64();
        this.cts = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee0a4f805f368c0f0191e9f4f26c2d39", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee0a4f805f368c0f0191e9f4f26c2d39", new Class[0], String.class);
        }
        // With fromUid 1, msgId 2 and cts 3 this yields PPubKFMsgInsertRes{fromUid=1, msgId=2,
        // cts=3}.
        StringBuilder sb = new StringBuilder("PPubKFMsgInsertRes{");
        sb.append("fromUid=").append(this.fromUid);
        sb.append(", msgId=").append(this.msgId);
        sb.append(", cts=").append(this.cts);
        sb.append('}');
        return sb.toString();
    }
}
