/*
 * Decodes one message entry from a ByteBuffer handed over by an enclosing packet, reading a 64-bit
 * mid, an int type, an int ts and a byte block in that order. PPushMsg builds its msgs array by
 * calling unmarshall once per item on its own buffer, so this read order must match the sender's
 * layout.
 */
package com.sankuai.xm.login.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.nio.ByteBuffer;

public class PMsgItem extends ProtoPacket
{

    /**
     * The listed values run from 0 to 10, and unmarshall stores any incoming type int without
     * checking it against them.
     */
    public static final int MSG_TYPE_ALL = 0;
    public static final int MSG_TYPE_CALL = 1;
    public static final int MSG_TYPE_CALENDAR = 2;
    public static final int MSG_TYPE_GROUP = 3;
    public static final int MSG_TYPE_VOICE_MAIL = 4;
    public static final int MSG_TYPE_DB_INVIN = 5;
    public static final int MSG_TYPE_BUDDY_CARD = 6;
    public static final int MSG_TYPE_LBS = 7;
    public static final int MSG_TYPE_IM = 8;
    public static final int MSG_TYPE_CHECKIN = 9;
    public static final int MSG_TYPE_GINFO = 10;

    public long mid = 0;
    public int type = 0;
    public int ts = 0;
    public byte[] data = null;

    public PMsgItem()
    {
    }

    @Override
    public void unmarshall(ByteBuffer data)
    {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect,
                false, 16988, new Class[]{ByteBuffer.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this,
                    changeQuickRedirect, false, 16988, new Class[]{ByteBuffer.class},
                    void.class);
        } else {
            super.unmarshall(data);

            // mid is read as 64 bits, and the two following fields as ints.
            this.mid = popInt64();
            this.type = popInt();
            this.ts = popInt();
            // The this. prefix is needed because the parameter named data shadows the byte[]
            // field.
            this.data = popBytes();
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
