/*
 * Carries one file's description as a ProtoPacket that can be turned into bytes and read back.
 * marshall tags the packet with uri 27197468 and pushes id, url, name, format, size, token and
 * lsize in that order. unmarshall hands the bytes to the base class and pops the same fields in
 * the same order, so the two lists must always change together. Every method here, the constructor
 * included, first asks PatchProxy whether changeQuickRedirect holds a redirect for it. If it does,
 * the call goes to PatchProxy.accessDispatch instead of the method's own body.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKFFileInfo extends ProtoPacket {
    /**
     * Static hook shared by all instances and passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PKFFileInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "905a0c08cf3668b37e3bbe338d9b681d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "905a0c08cf3668b37e3bbe338d9b681d", new Class[0], Void.TYPE);
        }
    }

    public String id;          // 文件ID
    public String url;         // 文件下载链接
    public String name;        // 文件名
    public String format;      // 格式
    /**
     * size is 32-bit and written with pushInt, while lsize below is 64-bit and written with
     * pushInt64. Both are sent, and neither is computed from the other here.
     */
    public int size;		 	// 大小
    public String token;
    public long lsize;

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0b4c1e676b97923551fe54c02f1dcc4", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0b4c1e676b97923551fe54c02f1dcc4", new Class[0], byte[].class);
        }
        // The uri is set before any field is pushed. Each packet class in this package sets its
        // own distinct value, and the returned array comes from super.marshall(), which is called
        // only after every push.
        setUri(27197468);
        pushString16(id);
        pushString16(url);
        pushString16(name);
        pushString16(format);
        pushInt(size);
        pushString16(token);
        pushInt64(lsize);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2ec14804084e0ffad26897a6f5908182", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2ec14804084e0ffad26897a6f5908182", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class receives data before any pop. The pops then read the fields in exactly
        // the order marshall wrote them, so inserting a field on one side only would shift every
        // later read.
        super.unmarshall(data);
        id = popString16();
        url = popString16();
        name = popString16();
        format = popString16();
        size = popInt();
        token = popString16();
        lsize = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9984a997a90a01ad5cbada12222b771", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9984a997a90a01ad5cbada12222b771", new Class[0], String.class);
        }
        // StringBuilder.append writes a null String as the text null, so an unset field prints as,
        // for example, id='null'.
        final StringBuilder sb = new StringBuilder("PKFFileInfo{");
        sb.append("id='").append(id).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", format='").append(format).append('\'');
        sb.append(", size=").append(size);
        sb.append(", token='").append(token).append('\'');
        sb.append(", lsize=").append(lsize);
        sb.append('}');
        return sb.toString();
    }
}
