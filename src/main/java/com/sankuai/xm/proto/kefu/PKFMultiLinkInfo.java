/*
 * Carries a count of links together with one string holding their details, as a ProtoPacket.
 * marshall sets uri 27197467 and pushes num as a short, then content. unmarshall pops them back in
 * that order after the base class takes the bytes. As in the sibling packets, each method first
 * checks PatchProxy and forwards to accessDispatch when a redirect is set.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKFMultiLinkInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PKFMultiLinkInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f84721c369d427d80bdd08d97cb21288", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f84721c369d427d80bdd08d97cb21288", new Class[0], Void.TYPE);
        }
    }

    /**
     * num is sent exactly as set. Nothing here derives it from content or checks it against
     * content.
     */
    public short num;          // 链接个数
    public String content;     // 具体链接信息

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19624530142c4bc16e24f2c8e6263743", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19624530142c4bc16e24f2c8e6263743", new Class[0], byte[].class);
        }
        setUri(27197467);
        // num is written as a 16-bit short, so unmarshall must read it with popShort for content
        // to line up.
        pushShort(num);
        pushString16(content);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "7bbebf2738bc8a277be97bd3a766ab89", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "7bbebf2738bc8a277be97bd3a766ab89", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(data);
        num = popShort();
        content = popString16();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18109c6579757d6839912abe454c7947", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18109c6579757d6839912abe454c7947", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PKFMultiLinkInfo{");
        sb.append("num=").append(num);
        // content is printed under the label links, so log output reads links=... rather than
        // content=....
        sb.append(", links=").append(content);
        sb.append('}');
        return sb.toString();
    }
}
