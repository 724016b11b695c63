/*
 * Holds a request for message history starting from a message id, for up to limit messages of the
 * listed pubIds, and converts it to and from the wire format of its ProtoPacket base. It has the
 * same fields and wire layout as PPubMsgHistoryBCByIdReq but uses Uri 0xca0026. marshall pushes
 * uid, msgId, svid, limit, pubIds, deviceType and requestId in that order, and unmarshall pops
 * them back in the same order once the base has taken in the payload. Several methods first offer
 * the call to PatchProxy through changeQuickRedirect and skip their own body if it is accepted.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

// 根据 msgId 获取公众号消息列表
// [in]   Uri      = 0xca0026
// [in]   uid      = int64      // 用户唯一标识
// [in]   msgId    = int64      // 起始消息ID
// [in]   svid     = int16      // 服务id
// [in]   limit    = int32      // 消息条数的最大限制
// [in]   pubIds   = []int64    // 公众号 id 列表
// [in]   deviceType=byte       // 登陆设备类型
// [in]   requestId= int64      // 请求id
public class PPubMsgHistoryByIdReq extends ProtoPacket {
    /**
     * Static and shared by every instance; each PatchProxy check in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long uid;                   // 用户唯一标识
    private long msgId;                 // 起始消息ID
    /**
     * Sent after svid even though declared before it; marshall's push order fixes the layout.
     */
    private int limit;                  // 消息条数的最大限制
    private short svid;                 // 服务id
    private long[] pubIds;              // 公众号 id 列表
    private byte deviceType;            // 登陆设备类型
    private long requestId;             // 请求id

    public PPubMsgHistoryByIdReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c792f375993e00f59d6940e477d3ab27", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c792f375993e00f59d6940e477d3ab27", new Class[0], Void.TYPE);
        } else {
            // Tags the instance with 0xca0026 when it is built; this is skipped if the patch path
            // runs instead.
            setUriOnly(0xca0026);
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "e196465b548ba22fdcf1c14b0601bc1a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "e196465b548ba22fdcf1c14b0601bc1a", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public long getMsgId() {
        return msgId;
    }

    /**
     * With patch support, the new id is passed to the dispatched call and this.msgId keeps its
     * previous value.
     */
    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "947ed3c4f216a36d7674dc5702fc616c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "947ed3c4f216a36d7674dc5702fc616c", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        // Unguarded setter: it always writes the field directly, like setSvid, setPubIds and
        // setDeviceType.
        this.limit = limit;
    }

    public short getSvid() {
        return svid;
    }

    public void setSvid(short svid) {
        this.svid = svid;
    }

    public long[] getPubIds() {
        return pubIds;
    }

    public void setPubIds(long[] pubIds) {
        // Keeps the caller's array itself, so edits to it before marshall change what is sent.
        this.pubIds = pubIds;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        if (PatchProxy.isSupport(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "0f6d6397a531ab24bb614cb3f8a2b0b3", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "0f6d6397a531ab24bb614cb3f8a2b0b3", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.requestId = requestId;
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "129fa97cdcf7d965ca53916ea21504c9", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "129fa97cdcf7d965ca53916ea21504c9", new Class[0], byte[].class);
        }
        // Stamped on every marshall, so the request goes out as 0xca0026 regardless of the Uri set
        // earlier.
        setUri(0xca0026);
        pushInt64(uid);
        pushInt64(msgId);
        // Fixed fields take 8+8+2+4+1+8 = 31 bytes in total, with the pubIds array between limit
        // and deviceType.
        pushShort(svid);
        pushInt(limit);
        pushInt64Array(pubIds);
        pushByte(deviceType);
        pushInt64(requestId);
        // Returns the bytes that the base class assembles from the Uri and the pushed values.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] payload) {
        if (PatchProxy.isSupport(new Object[]{payload}, this, changeQuickRedirect, false, "f0e4634f10c6d01158a32efb6e2e0621", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payload}, this, changeQuickRedirect, false, "f0e4634f10c6d01158a32efb6e2e0621", new Class[]{byte[].class}, Void.TYPE);
            // Stops the payload from also being parsed into the fields once the dispatched call
            // has run.
            return;
        }
        // The base takes in the payload before the pops, which must stay in marshall's order, or
        // later fields land in the wrong members.
        super.unmarshall(payload);
        this.uid = popInt64();
        this.msgId = popInt64();
        this.svid = popShort();
        this.limit = popInt();
        // Replaces whatever array was set before with the one decoded from the payload.
        this.pubIds = popInt64Array();
        this.deviceType = popByte();
        this.requestId = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7993ee177f3112d4ca68b1a5936a764", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7993ee177f3112d4ca68b1a5936a764", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PMsgChatHistoryByIdReq{");
        sb.append("uid=").append(uid);
        sb.append(", msgId=").append(msgId);
        sb.append(", svid=").append(svid);
        sb.append(", limit=").append(limit);
        sb.append(", pubIds=").append(Arrays.toString(pubIds));
        // A byte prints as a signed number, so a deviceType stored as 0xFF shows as -1.
        sb.append(", deviceType=").append(deviceType);
        sb.append(", requestId=").append(requestId);
        sb.append('}');
        return sb.toString();
    }
}
