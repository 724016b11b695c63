/*
 * Decodes an acknowledgement packet holding three ints, sender, receiver and seq, read in that
 * order after the base unmarshall. No marshall override is defined here, so this class only reads.
 */
package com.sankuai.xm.login.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PPublishMsgAck2 extends ProtoPacket
{

    public int sender = 0;
    public int receiver = 0;
    public int seq = 0;

    public PPublishMsgAck2()
    {
    }

    @Override
    public void unmarshall(byte[] data)
    {
        // When a patch is registered it handles the decoding, and the pops below are skipped.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect,
                false, 16992, new Class[]{byte[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this,
                    changeQuickRedirect, false, 16992, new Class[]{byte[].class},
                    void.class);
        } else {
            super.unmarshall(data);

            this.sender = popInt();
            this.receiver = popInt();
            this.seq = popInt();
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
