/*
 * Serializes and parses a paging request for a user under the fixed URI 13238306. The setters fill
 * the fields, then marshall pushes uid, svid, deviceType, order, offset, limit and requestId onto
 * the ProtoPacket and returns what super.marshall builds. unmarshall pops the same seven fields in
 * the same sequence, so both methods must change together. In each guarded method, a true result
 * from PatchProxy.isSupport routes the call to PatchProxy.accessDispatch and skips the local body.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 更新会话列表
 */
public class PMsgChatSync1V1Req extends ProtoPacket {
    /**
     * Shared static handle that each guarded method hands to PatchProxy.isSupport to check whether
     * a patch replaces it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    private byte deviceType;
    private byte order;             // 逆序正序
    private int offset;
    private int limit;
    private short svid;
    private long requestId;


    /**
     * 构造方法
     */
    public PMsgChatSync1V1Req() {
        // A patched constructor returns here without assigning the URI below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db27fb3d0fa10a0fc045cb30f59c0e7d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db27fb3d0fa10a0fc045cb30f59c0e7d", new Class[0], Void.TYPE);
            return;
        }
        // Matches the constant passed to setUri in marshall, so the packet carries the same URI
        // before and after marshalling.
        this.setUriOnly(13238306);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        // The field is written only when no patch claims the call.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "83a6823ff5907cc125409454677d4307", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "83a6823ff5907cc125409454677d4307", new Class[]{Long.TYPE}, Void.TYPE);
        } else
        {
            this.uid = uid;
        }
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte getOrder() {
        return order;
    }

    public void setOrder(byte order) {
        this.order = order;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public short getSvid() {
        return svid;
    }

    public void setSvid(short svid) {
        this.svid = svid;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        if (PatchProxy.isSupport(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "84ee1f360f1497bdd783eae58aa883fc", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "84ee1f360f1497bdd783eae58aa883fc", new Class[]{Long.TYPE}, Void.TYPE);
        } else
        {
            this.requestId = requestId;
        }
    }

    /**
     * 序列化
     */
    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec1bd3fc984f22abc185b063a89860ff", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec1bd3fc984f22abc185b063a89860ff", new Class[0], byte[].class);
        }
        // The URI is set again on every marshall, and the pushes below define the byte layout that
        // unmarshall reads back.
        setUri(13238306);
        pushInt64(uid);
        // svid is written second, not in declaration order; unmarshall's popShort must stay at the
        // same position.
        pushShort(svid);
        pushByte(deviceType);
        pushByte(order);
        pushInt(offset);
        pushInt(limit);
        // requestId is the last field of this layout; unlike the offline group request, no reason
        // byte follows.
        pushInt64(requestId);
        // Called after all the pushes so that the returned array includes them.
        return super.marshall();
    }

    /**
     * 反序列化
     *
     * @param data 字节流
     */
    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "fe8be1c012a367ee74a70e7ff4d0b635", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "fe8be1c012a367ee74a70e7ff4d0b635", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class receives the data first; the pops after it read the fields in the same
        // sequence marshall pushed them.
        super.unmarshall(data);
        this.uid = popInt64();
        this.svid = popShort();
        this.deviceType = popByte();
        this.order = popByte();
        this.offset = popInt();
        this.limit = popInt();
        this.requestId = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "137e15b145bd79391bf62781ea90991f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "137e15b145bd79391bf62781ea90991f", new Class[0], String.class);
        }
        // Output follows wire order; for example, uid 7 with limit 20 and all else zero gives
        // "PMsgChatSync1V1Req{uid=7, svid=0, deviceType=0, order=0, offset=0, limit=20,
        // requestId=0}".
        final StringBuilder sb = new StringBuilder("PMsgChatSync1V1Req{");
        sb.append("uid=").append(uid);
        sb.append(", svid=").append(svid);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", order=").append(order);
        sb.append(", offset=").append(offset);
        sb.append(", limit=").append(limit);
        sb.append(", requestId=").append(requestId);
        sb.append('}');
        return sb.toString();
    }
}
