/*
 * Checks a message before it is handled and returns a status code: 10100 when it is not an
 * UNKnownMessage, 10024 when its string data is over the packet string length limit, otherwise 0.
 * When a hot patch is installed and supports this method, its result is returned instead of these
 * checks.
 */
package com.sankuai.xm.im.message.handler;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.UNKnownMessage;

public class UnknownMsgHandler implements IMsgHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("35f67d130bbab2a1314e21307cb60ec7");
    }

    @Override
    public int prepare(IMMessage message) {
        Object[] args = {message};
        // Hot-patch dispatch
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ec283b056578fb32466e163ce65f0c58",
                4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "ec283b056578fb32466e163ce65f0c58");
        }
        if (!(message instanceof UNKnownMessage)) {
            return 10100;
        }
        // The instanceof test above must run first; without it this cast would throw
        // ClassCastException for other message types.
        UNKnownMessage unknownMessage = (UNKnownMessage)message;
        if (ProtoPacket.isOverProtoPacketStringLen(unknownMessage.getStringData())) {
            return 10024;
        }
        return 0;
    }
}
