/*
 * Carries a link preview's title, image, content and link as a packet. marshall pushes the four
 * strings and then lets ProtoPacket.marshall produce the bytes, while unmarshall lets ProtoPacket
 * take the bytes first and then pops the strings back in the same order.
 */
package com.sankuai.xm.base.proto.inner;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PLinkInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String content;
    public String image;
    public String link;
    public String title;

    static {
        a.c(1235565538423083731L);
    }

    @Override // com.sankuai.xm.base.proto.protobase.ProtoPacket
    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the redirect hook accepts this call, its dispatched result is returned and the
        // pushes below are skipped.
        if (PatchProxy.isSupport(args, this, redirect, 4186631)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 4186631);
        }
        // The push order is title, image, content, link, and unmarshall pops in this same order,
        // so reordering either side swaps the fields.
        pushString16(this.title);
        pushString16(this.image);
        pushString16(this.content);
        pushString16(this.link);
        return super.marshall();
    }

    @Override // java.lang.Object
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Without a redirect this always returns the fixed text and shows no field values.
        return PatchProxy.isSupport(args, this, redirect, 12670867) ? (String) PatchProxy.accessDispatch(args, this, redirect, 12670867) : "PIMLinkInfo{}";
    }

    @Override // com.sankuai.xm.base.proto.protobase.ProtoPacket
    public void unmarshall(byte[] data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9240111)) {
            PatchProxy.accessDispatch(args, this, redirect, 9240111);
            return;
        }
        // The base class must load the data before any popString16 call reads from it.
        super.unmarshall(data);
        this.title = popString16();
        this.image = popString16();
        this.content = popString16();
        this.link = popString16();
    }
}
