/*
 * Decodes a pushed notification batch: a uid, a short count, and that many PNotifyItem entries
 * read one after another from this packet's shared buffer.
 */
package com.sankuai.xm.login.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PPushNotify extends ProtoPacket
{

    public int uid = 0;
    /**
     * Stays null when the count is zero or negative.
     */
    public PNotifyItem notifies[] = null;

    public PPushNotify()
    {
    }

    @Override
    public void unmarshall(byte[] data)
    {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect,
                false, 16994, new Class[]{byte[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this,
                    changeQuickRedirect, false, 16994, new Class[]{byte[].class},
                    void.class);
        } else {
            super.unmarshall(data);

            this.uid = popInt();

            short nCount = popShort();
            if (nCount > 0) {
                notifies = new PNotifyItem[nCount];
                int idx = 0;
                for (idx = 0; idx < nCount; ++idx) {
                    notifies[idx] = new PNotifyItem();
                    // Each item must consume exactly its own bytes, since the next item starts
                    // where it stops in the same buffer.
                    notifies[idx].unmarshall(this.getBuffer());
                }
            }
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
