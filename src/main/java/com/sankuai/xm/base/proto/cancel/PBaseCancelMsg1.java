/*
 * Binds the cancel message to a ProtoHeaderV1 header by creating a ProtoPacket as the wrapped
 * packet. proto() hands that packet back for marshall.
 */
package com.sankuai.xm.base.proto.cancel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoHeaderV1;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public abstract class PBaseCancelMsg1 extends PBaseCancelMsg<ProtoHeaderV1> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public PBaseCancelMsg1() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PBaseCancelMsg1.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9768722)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9768722);
            return;
        }

        // marshall depends on this packet; the assignment is skipped when the patch hook handles
        // construction.
        mProto = new ProtoPacket();
    }

    @Override
    public ProtoPacket proto() {
        // The cast holds as long as mProto is still the ProtoPacket set in the constructor.
        return (ProtoPacket) mProto;
    }
}
