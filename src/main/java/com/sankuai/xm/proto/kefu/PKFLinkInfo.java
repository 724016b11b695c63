/*
 * Carries a link preview made of four strings: title, image address, description text and target
 * link. marshall sets uri 27197466 and pushes the four strings in that order. unmarshall pops them
 * back in the same order after the base class takes the bytes. Every method begins with a
 * PatchProxy check that forwards to PatchProxy.accessDispatch when a redirect is set.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKFLinkInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PKFLinkInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be025570a89aca623b1b984ffe98f765", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be025570a89aca623b1b984ffe98f765", new Class[0], Void.TYPE);
        }
    }

    public String title;       // 链接标题
    public String image;       // 链接图地址
    public String content;     // 链接描述
    public String link;        // 链接地址

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3bbeabc368cf0a48a7a7656ba8da6d21", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3bbeabc368cf0a48a7a7656ba8da6d21", new Class[0], byte[].class);
        }
        // Only strings follow the uri, each written with pushString16. The packet body is
        // therefore four such strings in the order title, image, content, link.
        setUri(27197466);
        pushString16(title);
        pushString16(image);
        pushString16(content);
        pushString16(link);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e6b76874a61fdf549b01168d56f49920", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e6b76874a61fdf549b01168d56f49920", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The pop order must match the pushes in marshall. Reading image before title, for
        // example, would put each value into the wrong field.
        super.unmarshall(data);
        title = popString16();
        image = popString16();
        content = popString16();
        link = popString16();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6493de1fed0ecf4b248fec49fe4dc62d", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6493de1fed0ecf4b248fec49fe4dc62d", new Class[0], String.class);
        }
        // Every field here is a String, so each is quoted, and an unset field prints as 'null'.
        final StringBuilder sb = new StringBuilder("PKFLinkInfo{");
        sb.append("title='").append(title).append('\'');
        sb.append(", image='").append(image).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", link='").append(link).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
