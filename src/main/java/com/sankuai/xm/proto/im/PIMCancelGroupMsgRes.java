package com.sankuai.xm.proto.im;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Reply to recalling a group message: the result code (0 recalled) and the message's uuid.
 * marshall and unmarshall keep the same order.
 */
public class PIMCancelGroupMsgRes extends ProtoPacket {
    private int resCode;
    private String msgUuid;

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    @Override
    public byte[] marshall() {
        setUri(ProtoIMIds.URI_IM_CANCEL_GROUP_MSG_RES);
        pushInt(resCode);
        pushString16(msgUuid);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.resCode = popInt();
        this.msgUuid = popString16();
    }
}
