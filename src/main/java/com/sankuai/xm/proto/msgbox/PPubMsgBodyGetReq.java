/*
 * Represents a request that names one message by msgId for a given uid, along with svid,
 * deviceType and requestId, and converts it to and from ProtoPacket bytes. Unlike the other
 * packets in this document, its URI 13238315 is applied already in the constructor through
 * setUriOnly. marshall sets the URI again with setUri before pushing the five fields. unmarshall
 * restores them in the same order after ProtoPacket has taken the data. The constructor, the uid,
 * msgId and requestId setters, marshall, unmarshall and toString defer to a patch when PatchProxy
 * reports one for the shared changeQuickRedirect.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PPubMsgBodyGetReq extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    private long msgId;
    /**
     * svid is a short here, while the insert and body request packets keep it as an int, so
     * pushShort and popShort below must stay in step with this type.
     */
    private short svid;
    private byte deviceType;
    /**
     * Pushed last, after deviceType, and restored by the final popInt64 in unmarshall.
     */
    private long requestId;

    public PPubMsgBodyGetReq() {
        // If a patch handles construction, the else branch with setUriOnly is not reached, so the
        // URI is first applied when marshall runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2fac3c5ef5e79fff11a929d98851546", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2fac3c5ef5e79fff11a929d98851546", new Class[0], Void.TYPE);
        } else {
            setUriOnly(13238315);
        }
    }

    public long getUid() {
        return this.uid;
    }

    /**
     * Assigns uid only when no patch is dispatched; setMsgId and setRequestId work the same way.
     */
    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "063ef640f158ab892b8d6aa464d45518", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "063ef640f158ab892b8d6aa464d45518", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "ea4d7a941e8652d27aaad2e4b16a5917", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "ea4d7a941e8652d27aaad2e4b16a5917", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public short getSvid() {
        return this.svid;
    }

    public void setSvid(short svid) {
        this.svid = svid;
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getRequestId() {
        return this.requestId;
    }

    public void setRequestId(long requestId) {
        if (PatchProxy.isSupport(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "10310061361028ac590f2d19dfb83ce2", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "10310061361028ac590f2d19dfb83ce2", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.requestId = requestId;
        }
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f780d40877d406c293ffa14a15b4772", 4611686018427387904L, new Class[0], byte[].class)) {
            // A patch's returned array replaces the whole method body, including the setUri call.
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f780d40877d406c293ffa14a15b4772", new Class[0], byte[].class);
        }
        // Same URI value as the constructor's setUriOnly. The fields then follow as uid, msgId,
        // svid, deviceType and requestId.
        setUri(13238315);
        pushInt64(this.uid);
        pushInt64(this.msgId);
        pushShort(this.svid);
        pushByte(this.deviceType);
        pushInt64(this.requestId);
        // The returned bytes come from ProtoPacket's marshall, after the URI and all five pushes
        // are in place.
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c8435d994842232f3f94e679946cfb99", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c8435d994842232f3f94e679946cfb99", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The pops run after super.unmarshall(data) and mirror the push order. For example, a
        // packet marshalled with uid 5 and msgId 9 decodes back to uid 5 and msgId 9 only while
        // both sides list uid first.
        super.unmarshall(data);
        this.uid = popInt64();
        this.msgId = popInt64();
        this.svid = popShort();
        this.deviceType = popByte();
        this.requestId = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "017272739235aab2f7dc6ab140021c1d", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "017272739235aab2f7dc6ab140021c1d", new Class[0], String.class);
        }
        // Lists the five fields in wire order under the class name, for example
        // PPubMsgBodyGetReq{uid=5, msgId=9, svid=0, deviceType=0, requestId=0} for a packet where
        // only uid and msgId were set.
        StringBuilder sb = new StringBuilder("PPubMsgBodyGetReq{");
        sb.append("uid=").append(this.uid);
        sb.append(", msgId=").append(this.msgId);
        sb.append(", svid=").append(this.svid);
        sb.append(", deviceType=").append(this.deviceType);
        sb.append(", requestId=").append(this.requestId);
        sb.append('}');
        return sb.toString();
    }
}
