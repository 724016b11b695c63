/*
 * Encodes a peer-to-peer transfer: it sets a fixed URI, then pushes from, to and the byte buffer
 * before returning the base marshall output. No unmarshall is defined here, so this class is only
 * sent.
 */
package com.sankuai.xm.login.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PTransP2P extends ProtoPacket {

    public int from = 0;
    public int to = 0;
    public byte[] buf = null;

    @Override
    public byte[] marshall()
    {
    	if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 16999, new Class[]{}, byte[].class)) {
    		return (byte[]) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 16999, new Class[]{},byte[].class);
    	} else {
	        // The URI is set on every call, ahead of the pushes.
	        setUri(0x75300006);
	
	        pushInt(this.from);
	        pushInt(this.to);
	        pushBytes(this.buf);
	
	        return super.marshall();
    	}
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
