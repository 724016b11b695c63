/*
 * Translates knowledge-type chat messages between incoming IM packets, the kit's BaseMessage model
 * and outgoing SenderMessage objects. One shared instance is reached through getInstance. On
 * receive, the packet's send-unit title becomes the message body, and the packet status picks the
 * message type. On send, the body is passed on as plain text. Neither direction carries extra
 * fields.
 */
package com.dianping.communication.plugins.knowledge;

import com.dianping.models.ImMessageData;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.generate.MessageTypeGenerate;
import com.dianping.parrot.kit.mvp.BaseMessageTranslator;
import com.dianping.parrot.parrotlib.common.Sender;
import com.dianping.parrot.parrotlib.entity.SenderMessage;
import com.meituan.android.paladin.Paladin;

public class KnowledgeTranslator extends BaseMessageTranslator<BaseMessage> {

    static {
        Paladin.c(-1262878349162174730L);
    }

    public static KnowledgeTranslator getInstance() {
        return KnowledgeTranslatorHolder.inner;
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, which
     * gives lazy, thread-safe creation of the single instance.
     */
    static class KnowledgeTranslatorHolder {
        public static KnowledgeTranslator inner = new KnowledgeTranslator();
    }

    @Override
    public BaseMessage getMessageInstance() {
        return BaseMessage.build();
    }

    @Override
    public void setContentToReceive(BaseMessage message, ImMessageData packetData) {
        // A null imSendUnit throws here; the exception is printed and the body is left unset
        // rather than failing the whole translation.
        try {
            message.messageBody(packetData.imSendUnit.title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTypeToReceive(BaseMessage message, ImMessageData packetData) {
        // Status 1 gives SEND_KNOWLEDGE; every other value, including 0 or negative codes, gives
        // RECEIVE_KNOWLEDGE.
        if (packetData.messageStatus == 1) {
            message.messageType(MessageTypeGenerate.SEND_KNOWLEDGE);
        } else {
            message.messageType(MessageTypeGenerate.RECEIVE_KNOWLEDGE);
        }
    }

    @Override
    public void setExtraToReceive(BaseMessage message, ImMessageData packetData) {

    }

    @Override
    public void setContentToSend(BaseMessage message, SenderMessage senderMessage) {
        senderMessage.message(message.getMessageBody());
    }

    @Override
    public void setSenderToSend(BaseMessage message, SenderMessage senderMessage) {
        // Knowledge bodies go out through the plain-text sender type, so no knowledge-specific
        // payload is built.
        senderMessage.sender(Sender.TXT);

    }

    @Override
    public void setExtraToSend(BaseMessage message, SenderMessage senderMessage) {

    }

}
