/*
 * Encodes a transfer to a 64-bit destination id: it sets its own fixed URI, pushes dest_id with
 * pushInt64 and then the buffer, and returns the base marshall result. No decoding is defined
 * here.
 */
package com.sankuai.xm.login.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PTransPlatDest extends ProtoPacket {

    public long dest_id = 0;
    public byte[] buf = null;

    public PTransPlatDest() {
    }

    @Override
    public byte[] marshall()
    {
    	if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17000, new Class[]{}, byte[].class)) {
    		return (byte[]) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17000, new Class[]{},byte[].class);
    	} else {
	        setUri(0x75300009);
	
	        // dest_id is a long, unlike the int ids pushed by the other transfer packets.
	        pushInt64(this.dest_id);
	        pushBytes(this.buf);
	
	        return super.marshall();
    	}
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
