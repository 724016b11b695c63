/*
 * Encodes and decodes a request for pub message history anchored on a message id, aimed at one
 * pubId and one peerUid. The setters fill plain fields. marshall pushes uid, msgId, svid, limit,
 * pubId, peerUid, deviceType and requestId, and unmarshall pops them in that same sequence after
 * the base class reads its part. The layout follows the time-based requests in this package,
 * except that msgId takes the timestamp's slot and single pubId and peerUid values stand where the
 * by-time request has an id array. Each method with a PatchProxy check lets a reported redirect
 * take over the whole call.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PPubMsgHistoryKFByIdReq extends ProtoPacket
{
    /**
     * Static and shared by every instance, and passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long            uid;
    /**
     * Anchor of the query, written second in the body, right after uid.
     */
    private long            msgId;
    private int             limit;
    private short           svid;
    private long pubId;
    private long peerUid;
    private byte deviceType;
    private long requestId;

    public PPubMsgHistoryKFByIdReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c18d0076ca07198f38a97cc9e6b45295", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c18d0076ca07198f38a97cc9e6b45295", new Class[0], Void.TYPE);
        } else {
            // Runs only when no redirect is reported, so a dispatched construction leaves the URI
            // to be applied by marshall.
            this.setUriOnly(13238312);
        }
    }

    /**
     * long - 用户uid<br/>
     */
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "ba716e07803d6c66a163dc42876025cd", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "ba716e07803d6c66a163dc42876025cd", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public long getMsgId() {
        return msgId;
    }

    /**
     * Guarded setter: when PatchProxy reports a redirect, this body does not assign msgId and the
     * call goes to the redirect instead.
     */
    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "f17bddedec7530585779a47f6ebd718d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "f17bddedec7530585779a47f6ebd718d", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    /**
     * int - 拉取消息个数<br/>
     */
    public int getLimit() {
        return limit;
    }

    /**
     * Assigns directly with no PatchProxy check and no range check, so a zero or negative limit is
     * encoded exactly as given.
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

    public long getPubId() {
        return pubId;
    }

    /**
     * Like the other guarded setters, it only assigns pubId on the branch where no redirect is
     * reported.
     */
    public void setPubId(long pubId) {
        if (PatchProxy.isSupport(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, "6147cd41d0aabb88a160b8f8013d0d2a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, "6147cd41d0aabb88a160b8f8013d0d2a", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.pubId = pubId;
        }
    }

    public long getPeerUid() {
        return peerUid;
    }

    public void setPeerUid(long peerUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, "dcb90b51593e07fcb06dae6adafdeff6", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, "dcb90b51593e07fcb06dae6adafdeff6", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.peerUid = peerUid;
        }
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
        if (PatchProxy.isSupport(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "873ff2961b371f126c53a599074feb2a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "873ff2961b371f126c53a599074feb2a", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.requestId = requestId;
        }
    }

    @Override
    public byte[] marshall(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "077844d86eea8fc83b535e01b3573a73", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[])PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "077844d86eea8fc83b535e01b3573a73", new Class[0], byte[].class);
        } else {
            // Writes this class's URI before the fields, using the value the constructor also
            // sets.
            this.setUri(13238312);
            pushInt64(uid);
            pushInt64(msgId);
            // The order here defines the wire layout: svid precedes limit, and pubId and peerUid
            // follow limit. Moving any push without moving the matching pop in unmarshall makes
            // every later field read from the wrong position.
            pushShort(svid);
            pushInt(limit);
            pushInt64(pubId);
            pushInt64(peerUid);
            pushByte(deviceType);
            pushInt64(requestId);
            // The base class builds the final byte array from everything pushed above.
            return super.marshall();
        }
    }

    @Override
    public void unmarshall (byte[] out){
        if (PatchProxy.isSupport(new Object[]{out}, this, changeQuickRedirect, false, "fc0855076fd3b5ffe4f0a7969fed926e", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{out}, this, changeQuickRedirect, false, "fc0855076fd3b5ffe4f0a7969fed926e", new Class[]{byte[].class}, Void.TYPE);
            // This return stops the field pops below from running once a redirect has handled the
            // buffer.
            return;
        }
        // Reads the base part first, so the pops that follow start at uid.
        super.unmarshall (out);
        uid = popInt64();
        msgId = popInt64();
        svid = popShort();
        limit = popInt();
        pubId = popInt64();
        peerUid = popInt64();
        deviceType = popByte();
        // requestId is last both here and in marshall, so adding a field after it in both methods
        // keeps the positions of the earlier fields unchanged.
        requestId = popInt64();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c249b7c4baf0a145f6891047154c627", 4611686018427387904L, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c249b7c4baf0a145f6891047154c627", new Class[0], String.class);
        } else {
            // Fields are printed in wire order, which makes it easy to line a logged request up
            // against its encoded sequence.
            final StringBuilder sb = new StringBuilder("PPubMsgHistoryKFByIdReq{");
            sb.append("uid=").append(uid);
            sb.append(", msgId=").append(msgId);
            sb.append(", svid=").append(svid);
            sb.append(", limit=").append(limit);
            sb.append(", pubId=").append(pubId);
            sb.append(", peerUid=").append(peerUid);
            sb.append(", deviceType=").append(deviceType);
            sb.append(", requestId=").append(requestId);
            sb.append('}');
            return sb.toString();
        }
    }
}
