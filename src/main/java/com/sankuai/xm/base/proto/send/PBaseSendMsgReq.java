/*
 * Builds a message request by backing the inherited ProtoWrapper with a ProtoPacket, which the
 * constructor creates and proto() returns. The device id is read from and written to that packet
 * rather than to a field, so it travels with the packet.
 */
package com.sankuai.xm.base.proto.send;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoHeaderV1;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public abstract class PBaseSendMsgReq extends PBaseSendMsg<ProtoHeaderV1> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PBaseSendMsgReq() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7189667)) {
            PatchProxy.accessDispatch(args, this, redirect, 7189667);
        } else {
            // This must happen before proto() is used, because proto() casts mProto and would
            // return null, or throw ClassCastException, if mProto held anything else.
            mProto = new ProtoPacket();
        }
    }

    @Override
    public ProtoPacket proto() {
        return (ProtoPacket) this.mProto;
    }

    @Override // com.sankuai.xm.base.proto.send.PBaseSendMsg
    public String getDeviceId() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1991123)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 1991123);
        }
        return proto().getDeviceId();
    }

    @Override // com.sankuai.xm.base.proto.send.PBaseSendMsg
    public void setDeviceId(String deviceId) {
        Object[] args = {deviceId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6113655)) {
            PatchProxy.accessDispatch(args, this, redirect, 6113655);
        } else {
            // Writing through proto() keeps the device id inside the same packet that getDeviceId
            // reads from.
            proto().setDeviceId(deviceId);
        }
    }
}
