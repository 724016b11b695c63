/*
 * Base for version-2 cancel messages. It binds the parent's header type to ProtoHeaderV2, gives
 * each instance its own ProtoPacketV2 to encode into, and adds an mSid string that subclasses can
 * push and pop.
 */
package com.sankuai.xm.base.proto.cancel.v2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.cancel.PBaseCancelMsg;
import com.sankuai.xm.base.proto.protobase.ProtoHeaderV2;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public abstract class PBaseCancelMsg2 extends PBaseCancelMsg<ProtoHeaderV2> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mSid;

    public PBaseCancelMsg2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PBaseCancelMsg2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15022328)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15022328);
            return;
        }
        // proto() casts mProto to ProtoPacketV2, and that cast holds because this constructor
        // assigns that exact type.
        mProto = new ProtoPacketV2();
    }

    @Override
    public ProtoPacketV2 proto() {
        return (ProtoPacketV2) mProto;
    }

    public String getSid(){
        return mSid;
    }

    public void setSid(String sid){
        mSid = sid;
    }

}
