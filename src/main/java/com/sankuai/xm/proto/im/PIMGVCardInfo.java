/*
 * Carries one card record (a long guid, two strings and two shorts) as a ProtoPacket. marshall
 * sets a fixed URI, pushes the fields in a set order and returns what super.marshall() produces.
 * unmarshall hands the buffer to super.unmarshall and pops the same fields back in that order, so
 * the two sequences together define the byte layout and must change together. Each method first
 * asks PatchProxy and, when it reports support, runs the dispatched version instead of its body.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 名片推送包通用结构
 */
public class PIMGVCardInfo extends ProtoPacket {
    /**
     * Static redirect handle shared by all instances and passed to every PatchProxy check in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public long guid;

    public PIMGVCardInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "513352745bd8178e59cf1d80a35a8d3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "513352745bd8178e59cf1d80a35a8d3b", new Class[0], Void.TYPE);
        }
    }

    public String name;
    public String account;
    public short type;
    public short subtype;

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "176278558d2898fed8a91468a4b31426", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "176278558d2898fed8a91468a4b31426", new Class[0], byte[].class);
        }
        // The URI is the same fixed value on every call. The wire order below is guid, name,
        // account, type, subtype, and unmarshall pops in exactly that order, so reordering one
        // side misreads every later field.
        setUri(26279975);
        pushInt64(guid);
        pushString16(name);
        pushString16(account);
        pushShort(type);
        pushShort(subtype);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "5bdbad704c94aad152f4805a30ddbe87", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, "5bdbad704c94aad152f4805a30ddbe87", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(buffer);
        this.guid = popInt64();
        this.name = popString16();
        this.account = popString16();
        this.type = popShort();
        this.subtype = popShort();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "caa1ddcc42e20e63f276f4fdaf11c036", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "caa1ddcc42e20e63f276f4fdaf11c036", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PIMGVCardInfo{");
        sb.append("guid=").append(this.guid);
        sb.append(", name='").append(this.name).append('\'');
        sb.append(", account='").append(this.account).append('\'');
        // type and subtype are numbers but print inside quotes. For example guid=7, name "a",
        // account "b", type 1 and subtype 2 give PIMGVCardInfo{guid=7, name='a', account='b',
        // type='1', subtype='2'}, and a null string prints as null.
        sb.append(", type='").append(this.type).append('\'');
        sb.append(", subtype='").append(this.subtype).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
