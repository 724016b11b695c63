/*
 * Holds a request for message history starting from a message id, for up to limit messages of the
 * listed pubIds, and converts it to and from the wire format of its ProtoPacket base. The
 * constructor tags the packet with Uri 0xca002a, and marshall stamps it again before pushing uid,
 * msgId, svid, limit, pubIds, deviceType and requestId. unmarshall pops the same seven fields in
 * that same order after the base takes in the payload. Only the order in those two methods shapes
 * the wire layout, not the order in which the fields are declared. Several methods first let
 * PatchProxy redirect the call through changeQuickRedirect and then skip their own body.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

// 根据 msgId 获取公众号消息列表
// [in]   Uri      = 0xca002a
// [in]   uid      = int64      // 用户唯一标识
// [in]   msgId    = int64      // 起始消息ID
// [in]   svid     = int16      // 服务id
// [in]   limit    = int32      // 消息条数的最大限制
// [in]   pubIds   = []int64    // 公众号 id 列表
// [in]   deviceType=byte       // 登陆设备类型
// [in]   requestId= int64      // 请求id
public class PPubMsgHistoryBCByIdReq extends ProtoPacket {
    /**
     * Static hook shared by all instances and passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long uid;                    // 用户唯一标识
    private long msgId;                  // 起始消息ID
    /**
     * Declared before svid, but on the wire svid (int16) comes first and limit (int32) second, as
     * marshall shows.
     */
    private int limit;                   // 消息条数的最大限制
    private short svid;                  // 服务id
    private long[] pubIds;               // 公众号 id 列表
    private byte deviceType;             // 登陆设备类型
    private long requestId;              // 请求id

    public PPubMsgHistoryBCByIdReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ffce75c607d6fbc1d92a4e6b78ec9ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ffce75c607d6fbc1d92a4e6b78ec9ac", new Class[0], Void.TYPE);
        } else {
            // Tags the instance with 0xca002a before any marshall. This line is skipped when the
            // patch path is taken instead.
            setUriOnly(0xca002a);
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "fcaa3f1af5c0b60d019425efa51e4e9e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "fcaa3f1af5c0b60d019425efa51e4e9e", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "55dad92b766441804a5f92925a7f4145", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "55dad92b766441804a5f92925a7f4145", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public int getLimit() {
        return limit;
    }

    /**
     * This setter and the others without a PatchProxy guard write the field directly on every
     * call.
     */
    public void setLimit(int limit) {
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

    /**
     * Keeps the caller's array itself, not a copy, so any change made to that array before
     * marshall is what gets sent.
     */
    public void setPubIds(long[] pubIds) {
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
        if (PatchProxy.isSupport(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "c90c38042e3894ee7522163ca59d39d1", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "c90c38042e3894ee7522163ca59d39d1", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.requestId = requestId;
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4aa0771f6c93d2acc473e52910813fc", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4aa0771f6c93d2acc473e52910813fc", new Class[0], byte[].class);
        }
        // Re-stamps the Uri on each call, so the sent Uri is 0xca002a even if it was changed after
        // construction.
        setUri(0xca002a);
        pushInt64(uid);
        pushInt64(msgId);
        // svid takes 2 bytes and limit 4, after the two 8-byte ids. Together with deviceType and
        // requestId, the fixed fields total 8+8+2+4+1+8 = 31 bytes, plus however pushInt64Array
        // encodes pubIds.
        pushShort(svid);
        pushInt(limit);
        pushInt64Array(pubIds);
        pushByte(deviceType);
        pushInt64(requestId);
        // Returns the bytes the base class builds from the Uri and the pushed values.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] payload) {
        if (PatchProxy.isSupport(new Object[]{payload}, this, changeQuickRedirect, false, "6783fd9f0ea0eb385efb5f281dd0bcba", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payload}, this, changeQuickRedirect, false, "6783fd9f0ea0eb385efb5f281dd0bcba", new Class[]{byte[].class}, Void.TYPE);
            // Prevents the payload from also being parsed into the fields after the dispatched
            // call has handled it.
            return;
        }
        // The base takes in the payload before any pop. Each pop must mirror the push at the same
        // position in marshall, or every later field is read from the wrong offset.
        super.unmarshall(payload);
        this.uid = popInt64();
        this.msgId = popInt64();
        this.svid = popShort();
        this.limit = popInt();
        // Replaces pubIds with the array read from the payload, dropping any array set earlier.
        this.pubIds = popInt64Array();
        this.deviceType = popByte();
        this.requestId = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aefaad1889599c2e41ce173ea75b8856", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aefaad1889599c2e41ce173ea75b8856", new Class[0], String.class);
        }

        final StringBuilder sb = new StringBuilder("PMsgChatHistoryByIdReq{");
        sb.append("uid=").append(uid);
        sb.append(", msgId=").append(msgId);
        sb.append(", svid=").append(svid);
        sb.append(", limit=").append(limit);
        // Arrays.toString prints the ids as [1, 2, 3], or null if pubIds was never set.
        sb.append(", pubIds=").append(Arrays.toString(pubIds));
        sb.append(", deviceType=").append(deviceType);
        sb.append(", requestId=").append(requestId);
        sb.append('}');
        return sb.toString();
    }
}
