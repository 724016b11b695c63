/*
 * Serializes and parses a request packet that carries a user's paging parameters and a request id.
 * Callers fill the fields through the setters, then marshall pushes them onto the ProtoPacket
 * under the fixed URI 13238305 and returns the bytes that super.marshall builds. unmarshall reads
 * the same fields back in exactly the same sequence: uid, svid, deviceType, order, offset, limit,
 * requestId, reason. In each method that calls PatchProxy.isSupport, a true result sends the call
 * through PatchProxy.accessDispatch instead of the local body.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 获取新消息请求
 */
public class PMsgChatOfflineGroupReq extends ProtoPacket {
    /**
     * Static, so it is shared by all instances; every guarded method passes it to
     * PatchProxy.isSupport to decide whether a patch takes over that call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    private byte deviceType;
    private byte order;             // 逆序正序
    private int offset;
    private int limit;
    private short svid;
    private long requestId;
    private byte reason;


    /**
     * 构造方法
     */
    public PMsgChatOfflineGroupReq() {
        // When a patch handles the constructor, it returns early and setUriOnly below is not
        // reached.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7336dcb6eaabb6f98f3bba5551b8256f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7336dcb6eaabb6f98f3bba5551b8256f", new Class[0], Void.TYPE);
            return;
        }
        // Uses the same constant that marshall later passes to setUri, so a freshly built packet
        // already carries its URI before any field is set.
        this.setUriOnly(13238305);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        // Only the else branch writes the field, so a patched call leaves uid untouched unless the
        // patch sets it.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "d5d186582fbce790eb5b21cfaaa8756b", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "d5d186582fbce790eb5b21cfaaa8756b", new Class[]{Long.TYPE}, Void.TYPE);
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
        if (PatchProxy.isSupport(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "38f3d882eebb1097ea198a4448b9ec98", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "38f3d882eebb1097ea198a4448b9ec98", new Class[]{Long.TYPE}, Void.TYPE);
        } else
        {
            this.requestId = requestId;
        }
    }

    public byte getReason() {
        return reason;
    }

    public void setReason(byte reason) {
        this.reason = reason;
    }
    /**
     * 序列化
     */
    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75f6903f1e027e08ccb55b964fda480b", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75f6903f1e027e08ccb55b964fda480b", new Class[0], byte[].class);
        }
        // The push sequence below is the wire layout; unmarshall must pop in exactly this
        // sequence, or every later field is read from the wrong position.
        setUri(13238305);
        pushInt64(uid);
        // svid follows uid here rather than coming last as in the field declarations; keep this
        // position in step with the popShort in unmarshall.
        pushShort(svid);
        pushByte(deviceType);
        pushByte(order);
        pushInt(offset);
        pushInt(limit);
        pushInt64(requestId);
        // reason is the trailing field of this layout; the two sync requests in this package stop
        // after requestId.
        pushByte(reason);
        // Runs after all the pushes so that the bytes it returns include them.
        return super.marshall();
    }

    /**
     * 反序列化
     *
     * @param data 字节流
     */
    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "6d191caedd6996c71bc1a971905f9395", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "6d191caedd6996c71bc1a971905f9395", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // Runs before the pops so the base class has the data; the pops then fill the fields in
        // the same sequence marshall wrote them.
        super.unmarshall(data);
        this.uid = popInt64();
        this.svid = popShort();
        this.deviceType = popByte();
        this.order = popByte();
        this.offset = popInt();
        this.limit = popInt();
        this.requestId = popInt64();
        this.reason = popByte();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d418d86fe7e9802363af64e9dde357a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d418d86fe7e9802363af64e9dde357a", new Class[0], String.class);
        }
        // Fields are listed in wire order, so a packet with uid 5, svid 1 and all other fields at
        // zero prints as PMsgChatSync-style text starting "PMsgChatOfflineGroupReq{uid=5, svid=1,
        // deviceType=0".
        final StringBuilder sb = new StringBuilder("PMsgChatOfflineGroupReq{");
        sb.append("uid=").append(uid);
        sb.append(", svid=").append(svid);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", order=").append(order);
        sb.append(", offset=").append(offset);
        sb.append(", limit=").append(limit);
        sb.append(", requestId=").append(requestId);
        sb.append(", reason=").append(reason);
        sb.append('}');
        return sb.toString();
    }
}
