/*
 * Holds a subscription notification: the inherited message body plus a link range (start, length),
 * a jump URL and an updateMessageId. SubscriptionNotificationTranslator fills these from received
 * JSON, and SubscriptionNotificationViewHolder reads them to make part of the body clickable. The
 * fluent setters return this so values can be chained, and getTranslate ties every message to one
 * shared translator instance.
 */
package com.dianping.communication.plugins.notification;

import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;

public class SubscriptionNotificationMessage extends BaseMessage {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Offset into the message body where the clickable link begins; the view holder links the
     * characters from start up to start + length.
     */
    public int start;
    public int length;
    /**
     * Opened when the link span in the rendered body is tapped.
     */
    public String jumpUrl;
    public String updateMessageId;

    /**
     * Overrides the inherited setter so that a chained call keeps this subtype instead of
     * BaseMessage.
     */
    @Override
    public SubscriptionNotificationMessage jumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
        return this;
    }

    public static SubscriptionNotificationMessage build() {
        // Robust hotfix hook: a loaded patch may replace this method
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubscriptionNotificationMessage.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1464654)) {
            return (SubscriptionNotificationMessage) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1464654);
        }
        return new SubscriptionNotificationMessage();
    }


    static {
        a.c(1182846187733718654L);
    }

    @Override
    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getLength() {
        return length;
    }

    public int getStart() {
        return start;
    }

    @Override
    public MessageTranslator getTranslate() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubscriptionNotificationMessage.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15349449)) {
            return (MessageTranslator) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15349449);
        }
        // Every message shares one translator, which the translator's nested holder class creates
        // on first use.
        return SubscriptionNotificationTranslator.getInstance();
    }

    public String getUpdateMessageId() {
        return updateMessageId;
    }

    public SubscriptionNotificationMessage length(int length) {
        this.length = length;
        return this;
    }

    public SubscriptionNotificationMessage start(int start) {
        this.start = start;
        return this;
    }

    public SubscriptionNotificationMessage updateMessageId(String updateMessageId) {
        this.updateMessageId = updateMessageId;
        return this;
    }
}
