/*
 * Holds a request for message history starting from a timestamp, for up to limit messages of the
 * listed pubIds, and converts it to and from the wire format of its ProtoPacket base. The layout
 * matches the message-id history requests in this package, with timestamp in the second int64 slot
 * and Uri 0xca0029. marshall pushes uid, timestamp, svid, limit, pubIds, deviceType and requestId
 * in that order. unmarshall, after the base takes in the payload, pops them back in exactly that
 * order, so the two lists must always change together. Several methods first offer the call to
 * PatchProxy through changeQuickRedirect and skip their own body when it is taken.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

// 根据时间戳获取公众号消息列表
// [in]   Uri      = 0xca0029
// [in]   uid      = int64      // 用户唯一标识
// [in]   timestamp= int64      // 时间戳
// [in]   svid     = int16      // 服务id
// [in]   limit    = int32      // 消息条数的最大限制
// [in]   pubIds   = []int64    // 公众号 id 列表
// [in]   deviceType=byte       // 登陆设备类型
// [in]   requestId= int64      // 请求id
public class PPubMsgHistoryBCByTimeReq extends ProtoPacket {
    /**
     * One static hook for all instances, passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long uid;                   //用户uid
    private long timestamp;             //时间戳
    /**
     * Declared before svid, but marshall sends svid (int16) ahead of limit (int32).
     */
    private int limit;                  //消息数量限制
    private short svid;                 // 服务id
    private long[] pubIds;              // 公众号 id 列表
    private byte deviceType;            // 登陆设备类型
    private long requestId;             //请求id

    public PPubMsgHistoryBCByTimeReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a98a10bd9d40fddc0784912185c94bc1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a98a10bd9d40fddc0784912185c94bc1", new Class[0], Void.TYPE);
        } else {
            // Gives the instance Uri 0xca0029 at construction. This line does not run when the
            // patch path handles the constructor.
            setUriOnly(0xca0029);
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "52ae9b42df137ec3b1991ae662eb7263", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "52ae9b42df137ec3b1991ae662eb7263", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Guarded like setUid: a supported patch receives the value and the field is left untouched.
     */
    public void setTimestamp(long timestamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "ec9223f0c9cd73696e47a566fef2351f", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "ec9223f0c9cd73696e47a566fef2351f", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.timestamp = timestamp;
        }
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        // This setter, like the other unguarded setters here, assigns the field directly every
        // time.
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
        // Stores the caller's array reference, so changes the caller makes to it before marshall
        // appear in the sent packet.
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
        if (PatchProxy.isSupport(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "6095a069aa4fd20cbeca5dd230b91fc5", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "6095a069aa4fd20cbeca5dd230b91fc5", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.requestId = requestId;
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff46d4b3728ff9f47e33cac9ae2f6cbf", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff46d4b3728ff9f47e33cac9ae2f6cbf", new Class[0], byte[].class);
        }
        // Sets the Uri again before pushing, so each marshall sends 0xca0029.
        setUri(0xca0029);
        pushInt64(uid);
        // The second int64 slot carries the timestamp. With uid this makes 16 bytes, then svid
        // adds 2 and limit 4, giving 22 bytes before the pubIds array and 9 more (1 + 8) after it.
        pushInt64(timestamp);
        pushShort(svid);
        pushInt(limit);
        pushInt64Array(pubIds);
        pushByte(deviceType);
        pushInt64(requestId);
        // Returns the byte array the base class builds from the Uri and everything pushed above.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] payload) {
        if (PatchProxy.isSupport(new Object[]{payload}, this, changeQuickRedirect, false, "eb567fa7076c3ae897f5c6312cea5007", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payload}, this, changeQuickRedirect, false, "eb567fa7076c3ae897f5c6312cea5007", new Class[]{byte[].class}, Void.TYPE);
            // Returning here keeps the payload from being parsed into the fields a second time
            // after the dispatched call.
            return;
        }
        // The base takes in the payload first. The pops below walk it in marshall's order, so a
        // single swapped line would misread every field after it.
        super.unmarshall(payload);
        this.uid = popInt64();
        this.timestamp = popInt64();
        this.svid = popShort();
        this.limit = popInt();
        // Overwrites any array set earlier with one decoded from the payload.
        this.pubIds = popInt64Array();
        this.deviceType = popByte();
        this.requestId = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d32736e0ff846c17b5c0e3523434ed7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d32736e0ff846c17b5c0e3523434ed7", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PPubMsgHistoryBCByTimeReq{");
        sb.append("uid=").append(uid);
        sb.append(", timestamp=").append(timestamp);
        sb.append(", svid=").append(svid);
        sb.append(", limit=").append(limit);
        // Prints the ids as [1, 2, 3], or null if none were ever set.
        sb.append(", pubIds=").append(Arrays.toString(pubIds));
        sb.append(", deviceType=").append(deviceType);
        sb.append(", requestId=").append(requestId);
        sb.append('}');
        return sb.toString();
    }
}
