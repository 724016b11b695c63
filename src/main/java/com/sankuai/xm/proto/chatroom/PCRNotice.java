/*
 * Carries a chat-room notice addressed to a receiver: toUid, crId, a type code, a string payload
 * and a timestamp cts. marshall sets URI 27525220, pushes these five fields and returns the bytes
 * built by the base class. unmarshall hands the bytes to the base class and pops the fields back
 * in the same order. The class has no getters or setters, so the fields are reached only through
 * marshall, unmarshall and toString. Each of those, and the constructor, first checks PatchProxy
 * and uses the dispatched call when it is supported.
 */
package com.sankuai.xm.proto.chatroom;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 聊天室通知
 */
public class PCRNotice extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long toUid;//接收方ID
    private long crId;
    private int type;
    /**
     * String payload; unmarshall's byte[] parameter has the same name and shadows it there.
     */
    private String data;
    private long cts;//当前时间戳

    public PCRNotice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d644cb7ded010e2bceb4e4a57dc88b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d644cb7ded010e2bceb4e4a57dc88b3", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eaf6f1b78c61cb7561f6759d18a5f8a2", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eaf6f1b78c61cb7561f6759d18a5f8a2", new Class[0], byte[].class);
        }
        // The layout is toUid, crId, type, data, cts; unmarshall pops the fields in exactly this
        // order, so they must change together.
        setUri(27525220);
        pushInt64(this.toUid);
        pushInt64(this.crId);
        pushInt(this.type);
        pushString16(this.data);
        pushInt64(this.cts);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e7b3aa9461c0bbd4a034a10a381d6df8", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e7b3aa9461c0bbd4a034a10a381d6df8", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(data);
        this.toUid = popInt64();
        this.crId = popInt64();
        this.type = popInt();
        // this.data is needed because the parameter data shadows the field; without it, the popped
        // string could not be assigned to the byte[] parameter and would not compile.
        this.data = popString16();
        this.cts = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db1aedd3a06283133259f146aba8c18c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db1aedd3a06283133259f146aba8c18c", new Class[0], String.class);
        }
        // Prints fields in wire order, e.g. PCRNotice{toUid=1, crId=2, type=3, data=x, cts=4}; a
        // null payload prints as null.
        final StringBuilder sb = new StringBuilder("PCRNotice{");
        sb.append("toUid=").append(toUid);
        sb.append(", crId=").append(crId);
        sb.append(", type=").append(type);
        sb.append(", data=").append(data);
        sb.append(", cts=").append(cts);
        sb.append('}');
        return sb.toString();
    }
}
