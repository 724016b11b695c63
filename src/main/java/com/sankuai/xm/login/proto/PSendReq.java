/*
 * Carries a send request of uid, peer, seq and payload in both directions. marshall pushes the
 * four fields and returns super.marshall(), and unmarshall pops them back in the same order, so
 * the two methods must change together.
 */
package com.sankuai.xm.login.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PSendReq extends ProtoPacket
{

    public int uid = 0;
    public int peer = 0;
    public int seq = 0;
    public byte[] payload = null;

    public PSendReq()
    {
    }

    /**
     * Stores the given array reference as is, so later edits by the caller show up in the next
     * marshall.
     */
    public PSendReq(int uid, int peer, int seq, byte[] payload)
    {
        this.uid = uid;
        this.peer = peer;
        this.seq = seq;
        this.payload = payload;
    }

    @Override
    public byte[] marshall()
    {
    	if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 16997, new Class[]{}, byte[].class)) {
    		return (byte[]) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 16997, new Class[]{},byte[].class);
    	} else {
	        pushInt(this.uid);
	        pushInt(this.peer);
	        pushInt(this.seq);
	        pushBytes(this.payload);
	
	        // Called only after the four pushes, so they are all in place before its bytes are
	        // returned.
	        return super.marshall();
    	}
    }

    @Override
    public void unmarshall(byte[] data)
    {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect,
                false, 16998, new Class[]{byte[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this,
                    changeQuickRedirect, false, 16998, new Class[]{byte[].class},
                    void.class);
        } else {
            super.unmarshall(data);

            this.uid = popInt();
            this.peer = popInt();
            this.seq = popInt();
            this.payload = popBytes();
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
