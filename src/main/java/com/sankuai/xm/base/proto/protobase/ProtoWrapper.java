package com.sankuai.xm.base.proto.protobase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Adapts a wrapped packet to IProtoPacket by delegating to proto().
 */
public abstract class ProtoWrapper<T extends IProtoHeader> implements IProtoPacket<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ProtoPacketBase<T> mProto;

    public abstract ProtoPacketBase<T> proto();

    @Override // com.sankuai.xm.base.proto.protobase.IProtoPacket
    public T header() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // proto() is called on every access and must not return null, unless a patch handles the
        // call.
        return PatchProxy.isSupport(args, this, redirect, 6233912) ? (T) PatchProxy.accessDispatch(args, this, redirect, 6233912) : proto().header();
    }
}
