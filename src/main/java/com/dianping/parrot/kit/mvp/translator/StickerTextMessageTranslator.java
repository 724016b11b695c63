/*
 * Converts sticker-text messages in both directions: server ImMessageData into a displayable
 * BaseMessage, and a BaseMessage into a SenderMessage for sending. The translator uses no context,
 * so setContext ignores its argument. One shared instance comes from getInstance.
 */
package com.dianping.parrot.kit.mvp.translator;

import android.content.Context;

import com.dianping.models.ImMessageData;
import com.dianping.parrot.kit.commons.DefaultMessageType;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.parrotlib.common.Sender;
import com.dianping.parrot.parrotlib.entity.SenderMessage;
import com.meituan.android.paladin.a;

import java.lang.ref.WeakReference;

import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;

public class StickerTextMessageTranslator implements MessageTranslator<BaseMessage, ImMessageData, SenderMessage, BaseMessage> {

    static {
        a.c(5486811575525951632L);
    }

    @Override
    public void setContext(WeakReference<Context> context) {

    }

    @Override
    public BaseMessage translateToReceive(ImMessageData message) {
        BaseMessage receiveMessage = BaseMessage.build();
        // Appending "" turns the id into a String, and a null id becomes the text "null".
        receiveMessage
                .messageBody(message.message)
                .messageId(message.messageIdStr + "")
                .dateTime(message.msgFormatTime);
        // messageStatus 1 means the message was sent by the shop side
        if (message.messageStatus == 1)
            receiveMessage.messageType(DefaultMessageType.SEND_STICKER_TEXT)
                    .sendStatus(BaseMessage.SendStatus.SEND_SUCCEED)
                    .isSender(true)
                    .selfAvatar(message.shopLogo)
                    .selfName(message.shopName)
                    .setShopAccountType(message.shopAccountType)
                    .setShopAccountName(message.shopAccountName);
        else
            receiveMessage.messageType(DefaultMessageType.RECEIVE_STICKER_TEXT)
                    .isSender(false)
                    .peerAvatar(message.userFace)
                    .peerName(message.userName);
        return receiveMessage;
    }

    @Override
    public SenderMessage translateToSend(BaseMessage baseMessage) {
        // The body goes out as Sender.TXT and keeps the message's own type. The peer id is sent as
        // userId and the self id as shopId.
        return SenderMessage.build()
                .sender(Sender.TXT)
                .message(baseMessage.getMessageBody())
                .type(baseMessage.getType())
                .userId(baseMessage.getPeerId())
                .shopId(baseMessage.getSelfId());
    }

    public static StickerTextMessageTranslator getInstance() {
        return MTStickerTextMessageTranslatorHolder.inner;
    }

    static class MTStickerTextMessageTranslatorHolder {
        public static StickerTextMessageTranslator inner = new StickerTextMessageTranslator();
    }
}
