/*
 * Serializes and parses an event notification body holding a type string and a text string.
 * marshall sets a fixed URI and pushes type then text as string16 values; unmarshall passes the
 * bytes to ProtoPacket and pops the two strings back in that order. The constructor and the three
 * methods each ask PatchProxy first and, on a true answer, hand the call to accessDispatch and
 * skip their own body.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKFEventInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;//事件通知类型
    public String text;//事件通知内容

    public PKFEventInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfc6904f169c81c4500ed79969cdc29c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfc6904f169c81c4500ed79969cdc29c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0dc7e1d5b0d090bf4f2a4838425ff05e", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0dc7e1d5b0d090bf4f2a4838425ff05e", new Class[0], byte[].class);
        }
        // Only the two strings follow the URI; this body carries no timestamp or id.
        setUri(27197472);
        pushString16(type);
        pushString16(text);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "11abe7c9afdde3141b6f113d9fb7ccbb", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "11abe7c9afdde3141b6f113d9fb7ccbb", new Class[]{byte[].class}, Void.TYPE);
            // This return skips the local parse once the dispatched version has handled the bytes.
            return;
        }
        super.unmarshall(data);
        type = popString16();//事件通知类型
        text = popString16();//事件通知内容
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "879c2c38266c4679fab762c86da28fc9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "879c2c38266c4679fab762c86da28fc9", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PPubEventInfo{");
        // Each value is wrapped in single quotes, so an empty type shows as type='' and a null one
        // as type='null'.
        sb.append("type='").append(type).append('\'');
        sb.append(", text='").append(text).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
