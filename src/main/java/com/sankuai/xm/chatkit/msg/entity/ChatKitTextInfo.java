/*
 * Describes a text message: its characters, the display attributes font name, size and bold, and
 * the cipher_type and isLongText flags. Callers set every field directly, with no range or null
 * checks. toString lists every field for logging, after the usual PatchProxy check that lets a
 * registered patch take the call.
 */
package com.sankuai.xm.chatkit.msg.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatKitTextInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean bold;
    public short cipher_type;
    public String fontName;
    public int fontSize;
    public boolean isLongText;
    public CharSequence text;

    public ChatKitTextInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62c2ee16a7f1ca3bd7311bb410054c89", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62c2ee16a7f1ca3bd7311bb410054c89", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3ddf59dba97d7672c952f18dde9335f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3ddf59dba97d7672c952f18dde9335f", new Class[0], String.class);
        }
        // text is a CharSequence and is concatenated through its own toString, so any spans on it
        // are lost in this output. cipher_type is widened to int so it prints as a plain number.
        return "ChatKitTextInfo{text='" + this.text + "', fontName='" + this.fontName + "', fontSize=" + this.fontSize + ", bold=" + this.bold + ", cipher_type=" + ((int) this.cipher_type) + ", isLongText=" + this.isLongText + "}";
    }
}
