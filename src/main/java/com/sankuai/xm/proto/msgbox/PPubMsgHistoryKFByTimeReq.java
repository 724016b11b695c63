/*
 * Encodes and decodes a time-anchored pub message history request for a single pubId and peerUid
 * pair. marshall sets the URI, then writes uid, timestamp, svid, limit, pubId, peerUid, deviceType
 * and requestId. unmarshall, after the base class parses the input, reads the same fields in the
 * same order. Its body is the same sequence of field types as the id-anchored request in this
 * package, with timestamp in the slot where that request has msgId, and it uses its own URI value.
 * Guarded methods defer to a PatchProxy redirect whenever one is reported.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PPubMsgHistoryKFByTimeReq extends ProtoPacket
{
    /**
     * Static, so one value serves every instance, and each guarded method hands it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	private long            uid;
	/**
	 * Anchor time of the query, written second in the body, right after uid.
	 */
	private long            timestamp;
	private int             limit;
	private short           svid;
	private long pubId;
	private long peerUid; 
	private byte deviceType;
	private long requestId;

public PPubMsgHistoryKFByTimeReq(){
	   if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01038a97831aa5f6a7dc9d905aab7d26", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01038a97831aa5f6a7dc9d905aab7d26", new Class[0], Void.TYPE);
        } else {
            // Runs only on the branch without a redirect, and marshall applies the same URI again
            // before encoding.
            this.setUriOnly(13238311);
        }
}
	/**
	 * long - 用户uid<br/>
	 */
	public long getUid(){
		return uid;
	}
	public void setUid(long uid){
		// When a redirect is reported, the call is forwarded and uid is not assigned by this body.
		if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "9fced3fedc39b67dc04d93c43e0579da", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "9fced3fedc39b67dc04d93c43e0579da", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
	}
	public long getTimestamp(){
		return timestamp;
	}
	public void setTimestamp(long timestamp){
		if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "3a5bd9270d3b1f5d13a6c87d3152ef65", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "3a5bd9270d3b1f5d13a6c87d3152ef65", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.timestamp = timestamp;
        }
	}
	/**
	 * int - 查询消息条数<br/>
	 */
	public int getLimit(){
		return limit;
	}
	/**
	 * Direct assignment with no PatchProxy check and no validation, so any int, including zero or
	 * a negative value, is encoded unchanged.
	 */
	public void setLimit(int limit){
		this.limit=limit;
	}
	public short getSvid(){
		return svid;
	}
	public void setSvid(short svid){
		this.svid=svid;
	}
    public long getPubId() {
        return pubId;
    }

    public void setPubId(long pubId) {
        if (PatchProxy.isSupport(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, "12c2eef3288bf79cbfbb6278cfd28d8e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, "12c2eef3288bf79cbfbb6278cfd28d8e", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.pubId = pubId;
        }
    }

    public long getPeerUid() {
        return peerUid;
    }

    /**
     * Guarded like setPubId, so peerUid changes here only when no redirect is reported.
     */
    public void setPeerUid(long peerUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, "84b9fb200801d5c9715c66fb31645ef4", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, "84b9fb200801d5c9715c66fb31645ef4", new Class[]{Long.TYPE}, Void.TYPE);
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
        if (PatchProxy.isSupport(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "8ba5059974bbfa5fe1864b161b60d9ee", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, "8ba5059974bbfa5fe1864b161b60d9ee", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.requestId = requestId;
        }
    }

    @Override
	public byte[] marshall(){
		   if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5a168ca2ef7afca61f645ccac9358e1", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[])PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5a168ca2ef7afca61f645ccac9358e1", new Class[0], byte[].class);
        } else {
            // The URI is applied before any field is pushed, so the encoded packet carries this
            // class's value even if the constructor was dispatched.
            this.setUri(13238311);
            pushInt64(uid);
            pushInt64(timestamp);
            // svid comes before limit on the wire even though limit is declared first, and the
            // pops in unmarshall rely on this exact sequence.
            pushShort(svid);
            pushInt(limit);
            pushInt64(pubId);
            pushInt64(peerUid);
            pushByte(deviceType);
            pushInt64(requestId);
            // The base class turns the pushed values into the returned byte array.
            return super.marshall();
        }
	}
    @Override
	public void unmarshall (byte[] out){
		   // The else branch below takes the place of an early return, so no field is popped when
		   // a redirect handles the call.
		   if (PatchProxy.isSupport(new Object[]{out}, this, changeQuickRedirect, false, "8c582003cb25bada1ba434c302761f0d", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{out}, this, changeQuickRedirect, false, "8c582003cb25bada1ba434c302761f0d", new Class[]{byte[].class}, Void.TYPE);
        } else {
            // The base part is consumed first, so the first pop lands on uid.
            super.unmarshall (out);
            uid = popInt64();
            timestamp = popInt64();
            svid = popShort();
            limit = popInt();
            pubId = popInt64();
            peerUid = popInt64();
            deviceType = popByte();
            // requestId is the final field in both directions, so adding a field after it in
            // marshall and here keeps the earlier fields where they are.
            requestId = popInt64();
        }
	}
    
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6547856067593a103afa5ef21a1a5ca", 4611686018427387904L, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6547856067593a103afa5ef21a1a5ca", new Class[0], String.class);
        } else {
            // Prints the fields in wire order, matching the push sequence in marshall.
            final StringBuilder sb = new StringBuilder("PPubMsgHistoryKFByTimeReq{");
            sb.append("uid=").append(uid);
            sb.append(", timestamp=").append(timestamp);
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
