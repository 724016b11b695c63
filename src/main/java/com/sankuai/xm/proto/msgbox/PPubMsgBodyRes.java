/*
 * Carries a message-box reply of three 64-bit values (sender account, message id and creation
 * time) and converts it to and from the wire format of its ProtoPacket base. marshall stamps Uri
 * 0xca0018 and pushes fromUid, msgId and cts in that order. unmarshall lets the base take in the
 * payload and then pops the same three values in the same order, so the two methods must always
 * change together. Most methods first ask PatchProxy whether the call should be redirected through
 * changeQuickRedirect; if so, they hand it over and skip their own body.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

//信箱消息响应
//Uri=0xca0018 fromUid(int64)msgId(int64)cts(int64)
public class PPubMsgBodyRes extends ProtoPacket {
    /**
     * Static, so one hook is shared by every instance and passed to each PatchProxy check in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long fromUid;     //发送方账号
    private long msgId;       //消息 id
    private long cts;         //消息发送时间（创建的时间）

    /**
     * This constructor sets no Uri; marshall stamps 0xca0018 each time it runs.
     */
    public PPubMsgBodyRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7f53f5f8290b0efc4e28a659dd9a92c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7f53f5f8290b0efc4e28a659dd9a92c", new Class[0], Void.TYPE);
        }
    }

    public long getFromUid() {
        return fromUid;
    }

    /**
     * When PatchProxy reports support, the value goes to the dispatched call and the field keeps
     * its old value; setMsgId and setCts follow the same guard pattern.
     */
    public void setFromUid(long fromUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "bbb736365a361a6fcea85fd9bd420246", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "bbb736365a361a6fcea85fd9bd420246", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.fromUid = fromUid;
        }
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "97e16b92a7534e779f9227d1f50d0449", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "97e16b92a7534e779f9227d1f50d0449", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "21409658a4aad83b34a38c3fe1a8d5aa", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "21409658a4aad83b34a38c3fe1a8d5aa", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3687c8197d75f643f216ab7ed861b6de", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3687c8197d75f643f216ab7ed861b6de", new Class[0], byte[].class);
        }
        // Stamping the Uri here means every marshall call sends 0xca0018, whatever Uri the
        // instance held before.
        setUri(0xca0018);
        // Three int64 values make a 24-byte body (8 + 8 + 8). The order fromUid, msgId, cts must
        // match the pops in unmarshall.
        pushInt64(fromUid);
        pushInt64(msgId);
        pushInt64(cts);
        // Returns the bytes the base class builds from the Uri and the values pushed above.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] payload) {
        if (PatchProxy.isSupport(new Object[]{payload}, this, changeQuickRedirect, false, "2f856b5e12a71b0a89a510724c9743c3", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payload}, this, changeQuickRedirect, false, "2f856b5e12a71b0a89a510724c9743c3", new Class[]{byte[].class}, Void.TYPE);
            // Without this return, the fields would also be filled from the payload after the
            // dispatched call had already handled it.
            return;
        }
        // The base takes in the payload first. The pops that follow read the three int64 values in
        // the order marshall pushed them, so reordering only one side would silently swap fields.
        super.unmarshall(payload);
        this.fromUid = popInt64();
        this.msgId = popInt64();
        this.cts = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68eb0992765e4941a44ca049dcde84f3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68eb0992765e4941a44ca049dcde84f3", new Class[0], String.class);
        }
        // Produces a one-line dump such as PPubMsgBodyRes{fromUid=5, msgId=12, cts=1000}.
        final StringBuilder sb = new StringBuilder("PPubMsgBodyRes{");
        sb.append("fromUid=").append(fromUid);
        sb.append(", msgId=").append(msgId);
        sb.append(", cts=").append(cts);
        sb.append('}');
        return sb.toString();
    }
}
