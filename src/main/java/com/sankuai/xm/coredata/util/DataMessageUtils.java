/*
 * Converts data-channel messages between bean form and protocol packets in both directions.
 * Outgoing packets take the app id and uid from the AccountManager singleton rather than from the
 * message, and always carry device type 1. Incoming packets are copied field by field into a fresh
 * DataMessage or TTMessage. Every method is static and dereferences its argument without a null
 * check, so a null input throws NullPointerException.
 */
package com.sankuai.xm.coredata.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.data.PDataSendAck;
import com.sankuai.xm.base.proto.data.PDataSendClientReq;
import com.sankuai.xm.base.proto.data.PDataSendReq;
import com.sankuai.xm.base.proto.protobase.ProtoHeaderV1;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;
import com.sankuai.xm.base.proto.send.PBaseSendMsgReq;
import com.sankuai.xm.base.proto.send.PPubSendTTReq;
import com.sankuai.xm.coredata.bean.DataMessage;
import com.sankuai.xm.coredata.bean.TTMessage;
import com.sankuai.xm.login.AccountManager;

public class DataMessageUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2056435176897022762L);
    }

    public static ProtoPacket dataMessageToDataAckProto(DataMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12074396)) {
            return (ProtoPacket) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12074396);
        }
        // Builds an acknowledgement for one received message: its id is wrapped in a one-element
        // array, and its type and data are echoed back.
        PDataSendAck ack = new PDataSendAck();
        ack.setAppId(AccountManager.getInstance().getAppId());
        ack.setUid(AccountManager.getInstance().getUid());
        ack.setDeviceType((byte) 1);
        ack.setType(message.getType());
        ack.setMessageIds(new long[] {message.getMsgId()});
        ack.setData(message.getData());
        return ack;
    }

    public static ProtoPacket dataMessageToSendDataProto(DataMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14537300)) {
            return (ProtoPacket) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14537300);
        }
        // The message id is sent as 0, so the uuid is what identifies this request; cts and
        // channel are copied from the message.
        PDataSendClientReq req = new PDataSendClientReq();
        req.setAppId(AccountManager.getInstance().getAppId());
        req.setFromUid(AccountManager.getInstance().getUid());
        req.setMessageUuid(message.getMsgUuid());
        req.setDeviceType((byte) 1);
        req.setType(message.getType());
        req.setData(message.getData());
        req.setCts(message.getCts());
        req.setMessageId(0L);
        req.setChannel(message.getChannel());
        return req;
    }

    public static DataMessage protoToDataMessage(PDataSendReq proto) {
        Object[] objArr = {proto};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1731925)) {
            return (DataMessage) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1731925);
        }
        // Only data, type, id and channel are copied; uuid and cts keep whatever a new DataMessage
        // holds.
        DataMessage message = new DataMessage();
        message.setData(proto.getData());
        message.setType(proto.getType());
        message.setMsgId(proto.getMsgId());
        message.setChannel(proto.getChannel());
        return message;
    }

    public static TTMessage protoToTTMessage(PPubSendTTReq proto) {
        Object[] objArr = {proto};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15868168)) {
            return (TTMessage) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15868168);
        }
        TTMessage message = new TTMessage();
        message.setData(proto.getMessage());
        message.setMsgId(proto.getMsgId());
        message.setFromUid(proto.getFromUid());
        // The sender app id is read from the packet header, which is cast to ProtoHeaderV1, so a
        // header of another type throws ClassCastException.
        message.setFromAppId(((ProtoHeaderV1) proto.header()).mAppid);
        message.setToUid(proto.getToUid());
        message.setCts(proto.getCts());
        message.setToAppId(proto.getToAppId());
        message.setMsgUuid(proto.getMsgUuid());
        message.setPushType(proto.getPushType());
        return message;
    }

    public static PBaseSendMsgReq ttMessageToProto(TTMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15803680)) {
            return (PBaseSendMsgReq) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15803680);
        }
        // Unlike the other builders, this one puts the app id into the header rather than through
        // a setter, and fixes the target app id at 0, the push type at 2 and the message id at 0.
        PPubSendTTReq req = new PPubSendTTReq();
        req.setMessage(message.getData());
        ((ProtoHeaderV1) req.header()).mAppid = AccountManager.getInstance().getAppId();
        req.setMsgUuid(message.getMsgUuid());
        req.setDeviceType((byte) 1);
        req.setFromUid(AccountManager.getInstance().getUid());
        req.setToUid(message.getToUid());
        req.setToAppId((short) 0);
        req.setCts(message.getCts());
        req.setMsgId(0L);
        // The retry count is narrowed to a byte, so values above 127 wrap: 200 becomes 200 - 256 =
        // -56.
        req.setRetries((byte) message.getRetries());
        req.setPushType(2);
        return req;
    }
}
