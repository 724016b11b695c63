/*
 * Converts incoming IM data into SubscriptionNotificationMessage objects for display.
 * setContentToReceive copies the body and parses the send unit's extraData JSON into the link
 * range, URL and message ID. setTypeToReceive picks the send or receive notification type from
 * messageStatus. The send-side hooks leave outgoing messages untouched, and one shared instance is
 * handed out through a lazily created holder.
 */
package com.dianping.communication.plugins.notification;

import android.text.TextUtils;

import com.dianping.models.ImMessageData;
import com.dianping.models.ImSendUnitDo;
import com.dianping.parrot.kit.generate.MessageTypeGenerate;
import com.dianping.parrot.kit.mvp.BaseMessageTranslator;
import com.dianping.parrot.parrotlib.entity.SenderMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionNotificationTranslator extends BaseMessageTranslator<SubscriptionNotificationMessage> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies a fresh message for each incoming record through the message's build factory.
     */
    @Override
    public SubscriptionNotificationMessage getMessageInstance() {
        // Robust hotfix hook: a loaded patch may replace this method
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubscriptionNotificationTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16079708)) {
            return (SubscriptionNotificationMessage) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16079708);
        }
        return SubscriptionNotificationMessage.build();
    }

    static {
        a.c(2382407144534844018L);
    }

    @Override
    public void setContentToReceive(SubscriptionNotificationMessage message, ImMessageData imMessageData) {
        Object[] os = {message, imMessageData};
        ChangeQuickRedirect changeQuickRedirect = SubscriptionNotificationTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14462764)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14462764);
            return;
        }
        // With no data, the message is left exactly as it was built.
        if (imMessageData == null) {
            return;
        }
        // The body is copied before the send-unit check, so a message without imSendUnit still has
        // text but no link.
        message.messageBody(imMessageData.message);
        ImSendUnitDo imSendUnit = imMessageData.imSendUnit;
        if (imSendUnit == null) {
            return;
        }
        String focusText = imSendUnit.extraData;
        // extraData must be a JSON object with the keys startIndex, length, url and messageId. A
        // null or empty string skips parsing and leaves the defaults: start 0, length 0 and a null
        // jumpUrl.
        if(!TextUtils.isEmpty(focusText)) {
            try {
                JSONObject jsonObject = new JSONObject(focusText);
                message.start(jsonObject.getInt("startIndex"));
                message.length(jsonObject.getInt("length"));
                message.jumpUrl(jsonObject.getString("url"));
                message.updateMessageId(jsonObject.getString("messageId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Nothing is written to outgoing messages for this type; the same holds for the three empty
     * hooks below.
     */
    @Override
    public void setContentToSend(SubscriptionNotificationMessage subscriptionNotificationMessage, SenderMessage senderMessage) {

    }

    @Override
    public void setExtraToReceive(SubscriptionNotificationMessage message, ImMessageData imMessageData) {

    }

    @Override
    public void setExtraToSend(SubscriptionNotificationMessage subscriptionNotificationMessage, SenderMessage senderMessage) {

    }

    @Override
    public void setSenderToSend(SubscriptionNotificationMessage subscriptionNotificationMessage, SenderMessage senderMessage) {

    }

    @Override
    public void setTypeToReceive(SubscriptionNotificationMessage message, ImMessageData imMessageData) {
        Object[] os = {message, imMessageData};
        ChangeQuickRedirect changeQuickRedirect = SubscriptionNotificationTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16360744)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16360744);
            return;
        }
        // A messageStatus of 1 selects the send-side notification type; any other value, including
        // 0, selects the receive side.
        if (imMessageData.messageStatus == 1) {
            message.messageType(MessageTypeGenerate.SEND_NOTIFICATIONTIP);
        } else {
            message.messageType(MessageTypeGenerate.RECEIVE_NOTIFICATIONTIP);
        }
    }

    /**
     * The JVM initializes this nested class only on first access, so the translator is created
     * once, when getInstance is first called.
     */
    private static class SubscriptionNotificationTranslatorHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static SubscriptionNotificationTranslator translate = new SubscriptionNotificationTranslator();

        public SubscriptionNotificationTranslatorHolder() {}
    }

    public static SubscriptionNotificationTranslator getInstance(){
        return SubscriptionNotificationTranslator.SubscriptionNotificationTranslatorHolder.translate;
    }
}
