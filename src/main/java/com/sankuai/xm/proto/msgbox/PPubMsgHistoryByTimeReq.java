/*
 * Builds a request for pub message history, anchored on a timestamp and covering a set of pubIds,
 * and converts it to bytes and back through the ProtoPacket push and pop helpers. Callers fill the
 * fields through the setters. marshall then writes uid, timestamp, svid, limit, the pubIds array,
 * deviceType and requestId in that order. unmarshall reads them back in the same order after the
 * base class has parsed its own part. Most methods first ask PatchProxy whether a redirect exists
 * for them; if one does, they hand the call over and skip their own body.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PPubMsgHistoryByTimeReq extends ProtoPacket
{
    /**
     * Static, so one value serves every instance, and each guarded method passes it to
     * PatchProxy.isSupport and accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long            uid;
    private long            timestamp;
    private int             limit;
    private short           svid;
    /**
     * Holds the caller's array reference as given, and stays null until setPubids is called or
     * unmarshall fills it.
     */
    private long[] pubIds;
    private byte deviceType;
    private long requestId;

    public PPubMsgHistoryByTimeReq(){
        // When a redirect is reported, the call is dispatched and setUriOnly below does not run,
        // which leaves marshall as the place where the URI gets set.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16737ed4e454892ebb9505fa879cedb0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16737ed4e454892ebb9505fa879cedb0", new Class[0], Void.TYPE);
        } else {
            this.setUriOnly(13238309);
        }
    }

    /**
     * long - 用户uid<br/>
     */
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "f5b3d7b6bade431b0033adb8a658a2a8", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "f5b3d7b6bade431b0033adb8a658a2a8", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "8be2501ffaa07195b6dfee6578fb9312", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "8be2501ffaa07195b6dfee6578fb9312", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.timestamp = timestamp;
        }
    }

    /**
     * int - 查询消息条数<br/>
     */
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
    public long[] getPubIds() {
        return pubIds;
    }

    /**
     * Stores the reference without copying, so changes the caller makes to the array afterwards
     * appear in the next marshall and in toString.
     */
    public void setPubids(long[] pubIds) {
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
        if (PatchProxy.isSupport(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "96719ebe83656ba10043ed98af69cc03", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "96719ebe83656ba10043ed98af69cc03", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.requestId = requestId;
        }
    }

    @Override
    public byte[] marshall(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c26f85b066bb9533a0cd7f9ed3955232", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c26f85b066bb9533a0cd7f9ed3955232", new Class[0], byte[].class);
        }
        // Applies the same URI value as the constructor before any field is pushed, so the packet
        // carries it even when the constructor's branch was dispatched away.
        this.setUri(13238309);
        pushInt64(uid);
        pushInt64(timestamp);
        // svid is written before limit even though the fields are declared the other way round,
        // and unmarshall pops in this exact order, so both lists must change together.
        pushShort(svid);
        pushInt(limit);
        pushInt64Array(pubIds);
        pushByte(deviceType);
        pushInt64(requestId);
        // The base class assembles the packet from the values pushed above and returns the
        // resulting bytes.
        return super.marshall();
    }

    @Override
    public void unmarshall (byte[] out){
        if (PatchProxy.isSupport(new Object[]{out}, this, changeQuickRedirect, false, "07934c5c22320259fafe321003e63989", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{out}, this, changeQuickRedirect, false, "07934c5c22320259fafe321003e63989", new Class[]{byte[].class}, Void.TYPE);
            // This return keeps the field pops below from running on a buffer the redirect has
            // already handled.
            return;
        }
        // The base part must be consumed first, because the pops that follow read the remaining
        // input strictly in push order: uid, timestamp, svid, limit, pubIds, deviceType,
        // requestId.
        super.unmarshall (out);
        uid = popInt64();
        timestamp = popInt64();
        svid = popShort();
        limit = popInt();
        pubIds = popInt64Array();
        deviceType = popByte();
        requestId = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc65dbe3d7e9149ac6ed1bb8c736e3de", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc65dbe3d7e9149ac6ed1bb8c736e3de", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PMsgChatHistoryByTimeReq{");
        sb.append("uid=").append(uid);
        sb.append(", timestamp=").append(timestamp);
        sb.append(", svid=").append(svid);
        sb.append(", limit=").append(limit);
        // Arrays.toString prints the array's elements, or the text null when no array has been
        // set.
        sb.append(", pubIds=").append(Arrays.toString(pubIds));
        sb.append(", deviceType=").append(deviceType);
        sb.append(", requestId=").append(requestId);
        sb.append('}');
        return sb.toString();
    }
}
