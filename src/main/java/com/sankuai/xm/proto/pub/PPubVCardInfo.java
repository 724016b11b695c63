package com.sankuai.xm.proto.pub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Contact card packet with public fields and no setters. They are written in the order uid, name,
 * account, type, subtype.
 */
public class PPubVCardInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    //uid
    public long uid;
    //name
    public String name;
    //account
    public String account;
    public short type;
    public short subtype;

    public PPubVCardInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78db3192951db396f832187902e3f505", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78db3192951db396f832187902e3f505", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d712605dec2324be738fb7c8984c1796", 4611686018427387904L, new Class[0], byte[].class)) {
            // A patched marshall returns its own bytes and skips the URI and the pushes below.
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d712605dec2324be738fb7c8984c1796", new Class[0], byte[].class);
        }
        setUri(ProtoPubIds.URI_PUB_VCARD_INFO);
        pushInt64(this.uid);
        // Both strings are written with pushString16 and read back with popString16 in unmarshall.
        // The two sides must stay paired.
        pushString16(this.name);
        pushString16(this.account);
        pushShort(this.type);
        pushShort(this.subtype);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "075b825e48764b9cf3ec7f63c593bf23", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "075b825e48764b9cf3ec7f63c593bf23", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class reads first, then the pops mirror the push order in marshall.
        super.unmarshall(bs);
        this.uid = popInt64();
        this.name = popString16();
        this.account = popString16();
        this.type = popShort();
        this.subtype = popShort();
    }

    @Override // java.lang.Object
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c646d22dcbcce3471fe3c2d311b8719c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c646d22dcbcce3471fe3c2d311b8719c", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PPubVCardInfo{");
        sb.append("uid=").append(this.uid);
        sb.append(", name='").append(this.name).append('\'');
        sb.append(", account='").append(this.account).append('\'');
        // Type and subtype are numbers but are printed in single quotes like the strings, e.g.
        // type='3'.
        sb.append(", type='").append(this.type).append('\'');
        sb.append(", subtype='").append(this.subtype).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
