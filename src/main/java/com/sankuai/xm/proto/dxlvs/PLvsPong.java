/*
 * A packet with no fields of its own. marshall only stamps its URI before the base class produces
 * the bytes, and unmarshall only lets the base class read its part. The constructor, marshall,
 * unmarshall and toString each first check PatchProxy for a registered replacement and run it
 * instead.
 */
package com.sankuai.xm.proto.dxlvs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLvsPong extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PLvsPong() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82aa9297d12939273a7f83a5279cfeaf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82aa9297d12939273a7f83a5279cfeaf", new Class[0], Void.TYPE);
        }
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca4f299b141c8119c4b6e6d6cebfdfaa", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca4f299b141c8119c4b6e6d6cebfdfaa", new Class[0], byte[].class);
        }
        // Nothing is pushed after the URI, so the encoded packet holds only what
        // ProtoPacket.marshall() produces for an empty body.
        setUri(131082);
        return super.marshall();
    }

    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "636b2fea3247329719e8c115a9b748ed", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "636b2fea3247329719e8c115a9b748ed", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(bs);
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4edb783c4f4f7afc392eab2840d279da", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4edb783c4f4f7afc392eab2840d279da", new Class[0], String.class);
        }
        // Yields PLvsPong={} whenever no patch is active, since there are no fields to list.
        return new StringBuilder("PLvsPong={").append('}').toString();
    }
}
