/*
 * Encodes a transfer carrying a uid and a gid: it sets a fixed URI, pushes the fields in order,
 * then returns the base marshall output.
 */
package com.sankuai.xm.login.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PTransUpGrp extends ProtoPacket {
    public int uid = 0;
    public long gid = 0;
    public byte[] buf = null;

    @Override
    public byte[] marshall()
    {
    	if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17002, new Class[]{}, byte[].class)) {
    		return (byte[]) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17002, new Class[]{},byte[].class);
    	} else {
	        setUri(0x75300007);
	
	        pushInt(this.uid);
	        // gid is a long pushed with pushInt64, while uid is an int pushed with pushInt, so the
	        // receiver must read them in this order and width.
	        pushInt64(this.gid);
	        pushBytes(this.buf);
	
	        return super.marshall();
    	}
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
