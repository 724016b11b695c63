/*
 * Decodes a login reconnect reply: ProtoPacket.unmarshall first consumes the shared packet
 * framing, then a result code and a 16-bit delay are popped from the remaining bytes in that
 * order.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PLoginReconnect extends ProtoPacket {
    public static final int RES_RECONNECT_DXLVS = 35;
    //服务器降级
    public static final int RES_SERVER_DOWNGRADE = 37;
    public static ChangeQuickRedirect changeQuickRedirect;

    public int rescode;
    public short delay;


    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "9648d353be84115e70b20df1b345face", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "9648d353be84115e70b20df1b345face");
            return;
        }
        super.unmarshall(data);
        // rescode must be read before delay because each pop advances through the buffer in wire
        // order.
        this.rescode = this.popInt();
        this.delay = this.popShort();
    }
}
