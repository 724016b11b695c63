/*
 * Describes an image with three address strings for its thumbnail, normal and original copies,
 * plus a format, a token, the original's size and an upload-type byte. marshall sets uri 27197464
 * and pushes the seven fields in declaration order. unmarshall gives the bytes to the base class,
 * then pops the fields back in that same order. Every method first checks PatchProxy and forwards
 * to PatchProxy.accessDispatch when a redirect is set.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKFImageInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PKFImageInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bece3e4d405fa117c425f7c5fcff5fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bece3e4d405fa117c425f7c5fcff5fa", new Class[0], Void.TYPE);
        }
    }

    public String thumbnail;   // 图片缩略图地址
    public String normal;      // 图片普通图地址
    public String original;    // 图片原图地址
    public String type;        // 图片格式
    public String token ;
    /**
     * originSize is 32-bit: it is written with pushInt and read with popInt.
     */
    public int originSize ;     // 原图大小
    /**
     * This field takes one byte on the wire, written by pushByte and read by popByte. Being a Java
     * byte, it holds only -128 to 127.
     */
    public byte uploadImageType;

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c38f940e4fab27cb7243921eb06d4381", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c38f940e4fab27cb7243921eb06d4381", new Class[0], byte[].class);
        }
        setUri(27197464);
        pushString16(thumbnail);
        pushString16(normal);
        pushString16(original);
        pushString16(type);
        // token sits between type and originSize, and the reads in unmarshall follow the same
        // order. A field added on one side only would shift every later read.
        pushString16(token);
        pushInt(originSize);
        pushByte(uploadImageType);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "ac706377226e7809c9fa6ecef76fc5f5", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "ac706377226e7809c9fa6ecef76fc5f5", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(data);
        thumbnail = popString16();
        normal = popString16();
        original = popString16();
        type = popString16();
        token = popString16();
        originSize = popInt();
        uploadImageType = popByte();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eec03ba83449e0758d9f7a83734cc883", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eec03ba83449e0758d9f7a83734cc883", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PKFImageInfo{");
        sb.append("thumbnail='").append(thumbnail).append('\'');
        sb.append(", normal='").append(normal).append('\'');
        sb.append(", original='").append(original).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", token='").append(token).append('\'');
        sb.append(", originSize='").append(originSize).append('\'');
        // A byte prints as a signed decimal number, so a stored 0xFF shows as
        // uploadImageType='-1'.
        sb.append(", uploadImageType='").append(uploadImageType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
