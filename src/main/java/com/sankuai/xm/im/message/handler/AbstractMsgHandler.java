package com.sankuai.xm.im.message.handler;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;
import com.sankuai.xm.im.message.MessageProcessor;
import com.sankuai.xm.im.message.bean.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the message handlers that the message processor keeps by message type: a message is
 * ready to send when there is one and its content fits a protocol packet.
 */
public abstract class AbstractMsgHandler implements IMsgHandler {

    public final MessageProcessor mMessageProcessor;

    public AbstractMsgHandler(MessageProcessor messageProcessor) {
        mMessageProcessor = messageProcessor;
    }

    /** 0 when the message may be sent; 10011 for no message, 10010 for content that can't be written, 10024 for content too long. */
    @Override
    public int prepare(IMMessage message) {
        if (message == null) {
            return 10011;
        }
        try {
            JSONObject content = message.toServerJson();
            if (content != null && ProtoPacket.isOverProtoPacketStringLen(content.toString())) {
                return 10024;
            }
        } catch (JSONException e) {
            return 10010;
        }
        return 0;
    }
}
