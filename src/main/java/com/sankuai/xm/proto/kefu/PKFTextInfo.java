/*
 * Encodes a text message body made of the text, a font name, a font size, a bold flag and a cipher
 * type. The fields are public and have no accessors, so callers set them directly before marshall
 * and read them after unmarshall. marshall sets its URI and then pushes the fields in declaration
 * order, and unmarshall pops them back in that same order.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKFTextInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;
    public String font_name;
    public int font_size;
    public boolean bold;
    /**
     * A short, written with pushShort and read with popShort, so widening the type needs both
     * sides changed.
     */
    public short cipher_type;

    public PKFTextInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd2b4ae57bc93b5304935caebe3b7db2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd2b4ae57bc93b5304935caebe3b7db2", new Class[0], Void.TYPE);
        }
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed2e8f42e48f4c343baf1d27939b047c", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed2e8f42e48f4c343baf1d27939b047c", new Class[0], byte[].class);
        }
        // Pushes text, font_name, font_size, bold, cipher_type in that order. The two strings come
        // first, so any change to a string push must be matched in unmarshall or every later field
        // is misread.
        this.setUri(27197461);
        this.pushString16(this.text);
        this.pushString16(this.font_name);
        this.pushInt(this.font_size);
        this.pushBool(this.bold);
        this.pushShort(this.cipher_type);
        return super.marshall();
    }

    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "a338c5de595786675869537c8665d0a7", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "a338c5de595786675869537c8665d0a7", new Class[]{byte[].class}, Void.TYPE);
        } else {
            // When no redirect claims the call, super.unmarshall runs before the pops, which
            // follow marshall's order.
            super.unmarshall(bs);
            this.text = this.popString16();
            this.font_name = this.popString16();
            this.font_size = this.popInt();
            this.bold = this.popBool();
            this.cipher_type = this.popShort();
        }
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33d261c46e74bb036842b9afd7d9474b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33d261c46e74bb036842b9afd7d9474b", new Class[0], String.class);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("PKFTextInfo{");
            // text is printed without quotes and font_name with them. For example, text hi,
            // font_name Sans, size 12, bold true and cipher 0 give PKFTextInfo{text=hi,
            // font_name='Sans', font_size=12, bold=true, cipher_type=0}.
            builder.append("text=").append(this.text);
            builder.append(", font_name=\'").append(this.font_name).append('\'');
            builder.append(", font_size=").append(this.font_size);
            builder.append(", bold=").append(this.bold);
            builder.append(", cipher_type=").append(this.cipher_type);
            builder.append('}');
            return builder.toString();
        }
    }
}
