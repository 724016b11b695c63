/*
 * Decodes one notification entry, made of a 64-bit mid, an int type, an int ts and an int array of
 * uids, from a ByteBuffer supplied by PPushNotify, which reads these back to back for each counted
 * item.
 */
package com.sankuai.xm.login.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.nio.ByteBuffer;

public class PNotifyItem extends ProtoPacket {

    /**
     * This value sits outside the 0 to 5 range of the NOTIFY_TYPE values below.
     */
    public static final int MSG_TYPE_CALL = 0x1FFFF;

    public static final int NOTIFY_TYPE_ALL = 0;
    public static final int NOTIFY_TYPE_BD_ULIST_CHANGE = 1;
    public static final int NOTIFY_TYPE_BD_INVIN = 2;
    public static final int NOTIFY_TYPE_BD_RECOMMEND = 3;
    public static final int NOTIFY_TYPE_BD_GLIST_CHANGE = 4;
    public static final int NOTIFY_TYPE_BD_GREQIN = 5;

    public long mid = 0;
    public int type = 0;
    public int ts = 0;
    public int uids[] = null;

    public PNotifyItem() {
    }

    @Override
    public void unmarshall(ByteBuffer data)
    {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect,
                false, 16989, new Class[]{ByteBuffer.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this,
                    changeQuickRedirect, false, 16989, new Class[]{ByteBuffer.class},
                    void.class);
        } else {
            super.unmarshall(data);

            this.mid = popInt64();
            this.type = popInt();
            this.ts = popInt();
            // uids is replaced by whatever popIntArray returns, so the null initial value only
            // holds before the first unmarshall.
            this.uids = popIntArray();
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
