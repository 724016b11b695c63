/*
 * Converts between incoming IM data and SubscriptionMessage, and from SubscriptionMessage to an
 * outgoing SenderMessage. Receiving takes the body from the raw message and reads a status and url
 * out of the JSON extra data. It also picks the send or receive message type from the delivery
 * status. Sending copies the body and the raw extra data and always marks the sender as TXT. One
 * shared instance is handed out through a holder class.
 */
package com.dianping.communication.plugins.subscription;

import android.text.TextUtils;

import com.dianping.models.ImMessageData;
import com.dianping.models.ImSendUnitDo;
import com.dianping.parrot.kit.generate.MessageTypeGenerate;
import com.dianping.parrot.kit.mvp.BaseMessageTranslator;
import com.dianping.parrot.parrotlib.common.Sender;
import com.dianping.parrot.parrotlib.entity.SenderMessage;
import com.meituan.android.paladin.a;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionMessageTranslator extends BaseMessageTranslator<SubscriptionMessage> {

    /**
     * The instance is built when getInstance first touches this holder, and class initialization
     * runs only once, so every caller gets the same translator.
     */
    private static class SubscriptionMessageTranslatorHolder {
        public static SubscriptionMessageTranslator translate = new SubscriptionMessageTranslator();

        public SubscriptionMessageTranslatorHolder() {}
    }

    public static SubscriptionMessageTranslator getInstance() {
        return SubscriptionMessageTranslatorHolder.translate;
    }

    static {
        a.c(-707454677299587811L);
    }

    @Override
    public SubscriptionMessage getMessageInstance(){
        return SubscriptionMessage.build();
    }

    @Override
    public void setContentToReceive(SubscriptionMessage message, ImMessageData receiveMessage) {
        message.messageBody(receiveMessage.message);
        ImSendUnitDo imSendUnit = receiveMessage.imSendUnit;
        if (imSendUnit != null) {
            String extraData = imSendUnit.extraData;
            // Null or empty extra data leaves extraData, state and jumpUrl all unset on the
            // message.
            if (!TextUtils.isEmpty(extraData)) {
                // The raw string is stored before parsing, so it survives even when the JSON is
                // malformed and is what setExtraToSend later sends back out.
                message.extraData(extraData);
                try {
                    JSONObject jsonObject = new JSONObject(extraData);
                    // getInt throws when "status" is missing or not numeric, which also skips the
                    // url. If only "url" is missing, the state stays set: {"status":1} gives state
                    // 1 and no jumpUrl.
                    message.state(jsonObject.getInt("status"));
                    message.jumpUrl(jsonObject.getString("url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setContentToSend(SubscriptionMessage message, SenderMessage sendMessage) {
        sendMessage.message(message.getMessageBody());
    }


    @Override
    public void setExtraToSend(SubscriptionMessage message, SenderMessage sendMessage) {
        sendMessage.extraData(message.getExtraData());
    }

    @Override
    public void setExtraToReceive(SubscriptionMessage message, ImMessageData receiveMessage) {
    }

    @Override
    public void setSenderToSend(SubscriptionMessage message, SenderMessage sendMessage) {
        // The sender is TXT for every subscription message, whatever its body holds.
        sendMessage.sender(Sender.TXT);
    }

    @Override
    public void setTypeToReceive(SubscriptionMessage message, ImMessageData receiveMessage) {
        // status 1 marks a message sent by this side
        if (receiveMessage.messageStatus == 1) {
            message.messageType(MessageTypeGenerate.SEND_SUBSCRIPTION);
        } else {
            message.messageType(MessageTypeGenerate.RECEIVE_SUBSCRIPTION);
        }
    }

}
