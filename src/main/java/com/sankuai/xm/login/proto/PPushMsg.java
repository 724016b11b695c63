/*
 * Decodes a pushed message batch: a uid, then a short count, then that many PMsgItem entries that
 * each read their fields from this packet's buffer in turn.
 */
package com.sankuai.xm.login.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PPushMsg extends ProtoPacket
{

    public int uid = 0;
    /**
     * Left null when the count is zero or negative.
     */
    public PMsgItem msgs[] = null;

    public PPushMsg() {
    }

    @Override
    public void unmarshall(byte[] data)
    {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect,
                false, 16993, new Class[]{byte[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this,
                    changeQuickRedirect, false, 16993, new Class[]{byte[].class},
                    void.class);
        } else {
            super.unmarshall(data);

            this.uid = popInt();

            // As a short, the count is at most 32767; for example, a count of 3 creates three
            // items read in wire order.
            short nCount = popShort();
            if (nCount > 0) {
                msgs = new PMsgItem[nCount];
                int idx = 0;
                for (idx = 0; idx < nCount; ++idx) {
                    msgs[idx] = new PMsgItem();
                    msgs[idx].unmarshall(this.getBuffer());
                }
            }
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
