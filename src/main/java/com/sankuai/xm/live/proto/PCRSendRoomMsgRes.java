/*
 * Reply to a room message, tagged with ProtoCRIds.URI_CR_SEND_MSG_RES. It carries msgUuid, msgId,
 * cts, an int rescode and deviceType. marshall pushes them and returns the base encoding;
 * unmarshall pops them back after the base class reads the bytes. Both methods use the order
 * msgUuid, msgId, cts, rescode, deviceType, which puts deviceType last here but first in
 * PCRSendRoomMsg. Like the overrides, the setters for the two long fields check PatchProxy first.
 */
package com.sankuai.xm.live.proto;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PCRSendRoomMsgRes extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long cts;
    public byte deviceType;
    public long msgId;
    public String msgUuid;
    public int rescode;

    static {
        a.c(7604617623759460315L);
    }

    @Override
    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7967342)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 7967342);
        }
        // 27525122 equals ProtoCRIds.URI_CR_SEND_MSG_RES, one above the send-message URI.
        setUri(27525122);
        // msgUuid and deviceType share names and types with PCRSendRoomMsg, but the layout
        // differs. Here the string comes first and the byte last, so the two packets cannot be
        // decoded with each other's order.
        pushString16(this.msgUuid);
        pushInt64(this.msgId);
        pushInt64(this.cts);
        pushInt(this.rescode);
        pushByte(this.deviceType);
        return super.marshall();
    }

    public long getCts() {
        return this.cts;
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public String getMsgUuid() {
        return this.msgUuid;
    }

    public int getRescode() {
        return this.rescode;
    }

    public void setCts(long cts) {
        // Boxed into args for PatchProxy; the field is assigned only when no replacement handles
        // the call.
        Object[] args = {new Long(cts)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14621238)) {
            PatchProxy.accessDispatch(args, this, redirect, 14621238);
        } else {
            this.cts = cts;
        }
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public void setMsgId(long msgId) {
        Object[] args = {new Long(msgId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4040083)) {
            PatchProxy.accessDispatch(args, this, redirect, 4040083);
        } else {
            this.msgId = msgId;
        }
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 9635333) ? (String) PatchProxy.accessDispatch(args, this, redirect, 9635333) : "PCRSendRoomMsgRes{msgUuid='" + this.msgUuid + "', msgId=" + this.msgId + ", cts=" + this.cts + ", rescode=" + this.rescode + ", deviceType=" + ((int) this.deviceType) + '}';
    }

    @Override
    public void unmarshall(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6420228)) {
            PatchProxy.accessDispatch(args, this, redirect, 6420228);
            return;
        }
        // The pops follow the exact push order of marshall; keep both sides changed together.
        super.unmarshall(bytes);
        this.msgUuid = popString16();
        this.msgId = popInt64();
        this.cts = popInt64();
        this.rescode = popInt();
        this.deviceType = popByte();
    }
}
