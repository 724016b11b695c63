/*
 * Wraps an opaque byte array as a chat-room packet. marshall sets URI 27525170, pushes the array
 * and returns the bytes built by the base class. unmarshall lets the base class consume the input
 * before popping the array back into the field. The constructor, marshall, unmarshall and toString
 * each check PatchProxy first and run the dispatched call instead of their own body when it is
 * supported.
 */
package com.sankuai.xm.proto.chatroom;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PCRCustomInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference: setData and getData hand over the same array object, so changes the
     * caller makes after setData show up in the next marshall.
     */
    private byte[] data;

    public PCRCustomInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7c413ab9ddfee477dc578bf3fc5683e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7c413ab9ddfee477dc578bf3fc5683e", new Class[0], Void.TYPE);
        }
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04a3a46c9dc22d5b1fa0b76f17fe35f8", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04a3a46c9dc22d5b1fa0b76f17fe35f8", new Class[0], byte[].class);
        }
        setUri(27525170);
        pushBytes(data);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "94feea7a993c65b5a459699b7d468595", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "94feea7a993c65b5a459699b7d468595", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(data);
        // The parameter named data shadows this field, so this.data is what stores the popped
        // array in the field rather than in the local input.
        this.data = popBytes();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d52f18ffa591d0a90554afb9ee8360cd", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d52f18ffa591d0a90554afb9ee8360cd", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PCRCustomInfo{");
        // Arrays.toString prints each byte as a signed number, so the bytes 1 and 0xFF print as
        // [1, -1], and it prints null when no array is set.
        sb.append("data=").append(Arrays.toString(this.data));
        sb.append('}');
        return sb.toString();
    }
}
