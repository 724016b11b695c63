/*
 * Carries a single like count as a chat-room packet. marshall sets URI 27525132, pushes times as
 * an int and returns the bytes built by the base class. unmarshall lets the base class take the
 * input and then pops that int back into times. The constructor, marshall, unmarshall and toString
 * check PatchProxy first and skip their body when the call is dispatched.
 */
package com.sankuai.xm.proto.chatroom;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 点赞
 */
public class PCRLikeInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An unset count goes out as the int default 0; setTimes does no range check, so negative
     * values are pushed as they are.
     */
    private int times;//点赞次数

    public PCRLikeInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9712014b123da815a812a2b82183db8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9712014b123da815a812a2b82183db8f", new Class[0], Void.TYPE);
        }
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81ac53ea557ef0610facb4926b082794", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81ac53ea557ef0610facb4926b082794", new Class[0], byte[].class);
        }
        setUri(27525132);
        // The only field on the wire, so the packet body is one int after whatever the base class
        // adds.
        pushInt(this.times);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "3bbe0fde81d1410b212148ecc6410a44", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "3bbe0fde81d1410b212148ecc6410a44", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(data);
        // Read with popInt to match the pushInt in marshall; changing the width on one side only
        // would misread the value.
        this.times = popInt();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e5fced6c5e5196382b00fd6dd40234b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e5fced6c5e5196382b00fd6dd40234b", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PCRLikeInfo{");
        // For times=3, this prints PCRLikeInfo{times=3}.
        sb.append("times=").append(times);
        sb.append('}');
        return sb.toString();
    }
}
