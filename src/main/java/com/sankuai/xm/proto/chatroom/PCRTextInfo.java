/*
 * Wraps one text string as a packet. marshall stamps URI 27525130, which ProtoCRIds names
 * URI_CR_MSG_TEXT, and pushes the text with pushString16; unmarshall hands the bytes to the
 * superclass and pops that one string back. The constructor, marshall, unmarshall and toString
 * defer to PatchProxy.accessDispatch when PatchProxy.isSupport reports a redirect.
 */
package com.sankuai.xm.proto.chatroom;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PCRTextInfo extends ProtoPacket {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;

    public PCRTextInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7862c542eaee686772fc119cf9ed123", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7862c542eaee686772fc119cf9ed123", new Class[0], Void.TYPE);
        }
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bdc0f970f933b48270dd22fe741ab3ba", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bdc0f970f933b48270dd22fe741ab3ba", new Class[0], byte[].class);
        }
        setUri(27525130);
        // text is the only payload field, so the format stays symmetric with one push here and one
        // pop in unmarshall.
        pushString16(this.text);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "9ab5e17ecd10feb12b390e2ef2e09506", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            // The redirect case uses an if/else here instead of an early return; either way, text
            // is not assigned when the call is redirected.
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "9ab5e17ecd10feb12b390e2ef2e09506", new Class[]{byte[].class}, Void.TYPE);
        } else {
            super.unmarshall(data);
            this.text = popString16();
        }
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5869e95e4542c2a30e39ca0e80693a75", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5869e95e4542c2a30e39ca0e80693a75", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PCRTextInfo{");
        sb.append(", text='").append(this.text).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
