/*
 * Serializes and parses a paging request for a user, tagged with the fixed URI 13238307. Its wire
 * layout is the same as the one-to-one sync request in this package: uid, svid, deviceType, order,
 * offset, limit, requestId. Only the URI differs. marshall pushes the fields onto the ProtoPacket
 * and returns super.marshall's bytes, and unmarshall pops them back in the same sequence. Guarded
 * methods first ask PatchProxy.isSupport and, if it returns true, let PatchProxy.accessDispatch
 * produce the result instead of their own body.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 更新会话列表
 */
public class PMsgChatSyncGroupReq extends ProtoPacket {
    /**
     * One static handle for all instances, consulted by every guarded method through
     * PatchProxy.isSupport.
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
    public PMsgChatSyncGroupReq() {
        // When a patch covers the constructor, the early return skips the URI assignment.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f289d5e0a0f81aa96fa6ea6e1d523a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f289d5e0a0f81aa96fa6ea6e1d523a5", new Class[0], Void.TYPE);
            return;
        }
        // Same constant as in marshall, so the URI is known even before the packet is marshalled.
        this.setUriOnly(13238307);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        // A patched call bypasses the assignment in the else branch.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "b253cd18be53ad547538bc9192a81f69", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "b253cd18be53ad547538bc9192a81f69", new Class[]{Long.TYPE}, Void.TYPE);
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
        // Like setUid, this stores the value only when no patch takes the call.
        if (PatchProxy.isSupport(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "b5006f4fa87ecd998238c75396228439", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "b5006f4fa87ecd998238c75396228439", new Class[]{Long.TYPE}, Void.TYPE);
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ad07055c8df0584401ed98a3258e9fe", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ad07055c8df0584401ed98a3258e9fe", new Class[0], byte[].class);
        }
        // The pushes below must stay in the same sequence as the pops in unmarshall; inserting or
        // moving one shifts every field that follows.
        setUri(13238307);
        pushInt64(uid);
        // svid sits between uid and deviceType on the wire, even though it is declared later.
        pushShort(svid);
        pushByte(deviceType);
        pushByte(order);
        pushInt(offset);
        pushInt(limit);
        pushInt64(requestId);
        // Runs last so the returned bytes contain every field pushed above.
        return super.marshall();
    }

    /**
     * 反序列化
     *
     * @param data 字节流
     */
    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "5247b4fe22109bfc479b66e3a30c53ca", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "5247b4fe22109bfc479b66e3a30c53ca", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // Passes the data to the base class before any pop, then reads the seven fields in
        // marshall's sequence.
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3870ea3cb7adce91be5896fd09b86f2b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3870ea3cb7adce91be5896fd09b86f2b", new Class[0], String.class);
        }
        // Prints fields in wire order; offset 10 and limit 50 with all else zero appear as "...,
        // offset=10, limit=50, requestId=0}".
        final StringBuilder sb = new StringBuilder("PMsgChatSyncGroupReq{");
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
