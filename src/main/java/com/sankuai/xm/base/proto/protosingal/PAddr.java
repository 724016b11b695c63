/*
 * Holds a network endpoint decoded from the wire: a 32-bit ip, a 16-bit port and an IPv6 string
 * read by popString16, in that order. Both unmarshall overloads let the ProtoPacket base handle
 * the buffer first and then pop the three fields, so the pop order must match the sender's layout.
 * Equality and hashing use the same three fields, so they agree with each other.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class PAddr extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-668637279620425176L);
    }

    public int ip;
    public short port;   // 端口
    public String ipv6;
    // 不参与序列化
    public int sceneType;

    public PAddr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6159540)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6159540);
            return;
        }
        sceneType = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 13215253)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 13215253);
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PAddr pAddr = (PAddr) o;
        // The ipv6 check is null-safe: two nulls match, but a null never matches a non-null value.
        // For example, ip 1, port 80 and ipv6 null on both sides gives true.
        return ip == pAddr.ip &&
                port == pAddr.port &&
                (ipv6 == pAddr.ipv6 || (ipv6 != null && ipv6.equals(pAddr.ipv6)));
    }

    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7095261)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7095261);
        }
        // The ip and port values are boxed into the array. Arrays.hashCode treats a null ipv6 as
        // 0, so hashing does not throw and stays consistent with equals.
        return Arrays.hashCode(new Object[]{ip, port, ipv6});
    }

    public void unmarshall(byte[] buff) {
        if (PatchProxy.isSupport(new Object[]{buff}, this, changeQuickRedirect, 5504933)) {
            PatchProxy.accessDispatch(new Object[]{buff}, this, changeQuickRedirect, 5504933);
            return;
        }
        // The array is wrapped without copying and goes through the same base decoding as the
        // ByteBuffer overload, and the pops after it follow the same order.
        super.unmarshall(ByteBuffer.wrap(buff));
        ip = popInt();
        port = popShort();
        ipv6 = popString16();
    }

    public void unmarshall(ByteBuffer buff) {
        if (PatchProxy.isSupport(new Object[]{buff}, this, changeQuickRedirect, 6200697)) {
            PatchProxy.accessDispatch(new Object[]{buff}, this, changeQuickRedirect, 6200697);
            return;
        }
        super.unmarshall(buff);
        ip = popInt();
        port = popShort();
        ipv6 = popString16();
    }
}
