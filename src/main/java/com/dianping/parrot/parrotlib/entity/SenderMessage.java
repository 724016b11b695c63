/*
 * Carries one outgoing chat message (text, media type and size, ids, source and extra data) and
 * exposes it through the ChatMessage getters. Instances are filled either by build() plus chained
 * setters or by the two field constructors. sendMessage then hands the object itself, together
 * with the listener, to the result of the Sender's createSender(), so the sending side reads the
 * message back through these getters. userId is reported as the sender id and shopId as the
 * recipient id. updateMessage rewrites the text in place and returns the same object.
 */
package com.dianping.parrot.parrotlib.entity;

import com.dianping.parrot.parrotlib.common.Sender;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ChatMessage;
import unnamed.MessageSendListener;

/**
 * description 消息发送类
 */
public class SenderMessage implements ChatMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be set before sendMessage, because a null sender makes getSender().createSender() throw
     * NullPointerException.
     */
    public Sender sender;
    public String type;
    public int height;
    public int width;
    public String message;
    public int appId;
    public String shopId;
    public String userId;
    public String source;
    public String extraData;

    static {
        a.c(-8173913287561731326L);
    }

    /**
     * If PatchProxy dispatches this call, its returned object is used and the no-argument
     * constructor is not reached.
     */
    public static SenderMessage build() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SenderMessage.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 4541611)) {
            return (SenderMessage) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 4541611);
        }
        return new SenderMessage();
    }

    public SenderMessage appId(int appId) {
        this.appId = appId;
        return this;
    }

    public SenderMessage sender(Sender sender) {
        this.sender = sender;
        return this;
    }

    public SenderMessage shopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    public SenderMessage userId(String userId) {
        this.userId = userId;
        return this;
    }

    public SenderMessage width(int width) {
        this.width = width;
        return this;
    }

    public SenderMessage message(String message) {
        this.message = message;
        return this;
    }

    public SenderMessage source(String source) {
        this.source = source;
        return this;
    }

    public SenderMessage extraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public SenderMessage type(String type) {
        this.type = type;
        return this;
    }

    public SenderMessage height(int height) {
        this.height = height;
        return this;
    }

    /**
     * Plain constructor with no dispatch check; build() reaches it only when PatchProxy does not
     * take over.
     */
    public SenderMessage() {
    }

    /**
     * Sets the five core fields; type, width, height, source and extraData stay null or 0 unless
     * the chained setters assign them.
     */
    public SenderMessage(int appId, Sender sender, String shopId, String userId, String message) {
        Object[] os = {new Integer(appId), sender, shopId, userId, message};
        ChangeQuickRedirect changeQuickRedirect = SenderMessage.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15689425)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15689425);
            return;
        }
        this.appId = appId;
        this.sender = sender;
        this.shopId = shopId;
        this.userId = userId;
        this.message = message;
    }

    public SenderMessage(int appId, Sender sender, String shopId, String userId, String message, String extraData) {
        // The arguments are boxed into an Object array so they can be passed to PatchProxy; if it
        // dispatches, the field assignments below are skipped.
        Object[] os = {new Integer(appId), sender, shopId, userId, message, extraData};
        ChangeQuickRedirect changeQuickRedirect = SenderMessage.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5319789)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5319789);
            return;
        }
        this.appId = appId;
        this.sender = sender;
        this.shopId = shopId;
        this.userId = userId;
        this.message = message;
        this.extraData = extraData;
    }

    /**
     * The listener is passed on unchanged to onResult; this method does not report anything to it
     * directly.
     */
    @Override
    public void sendMessage(MessageSendListener listener) {
        Object[] os = {listener};
        ChangeQuickRedirect changeQuickRedirect = SenderMessage.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10631578)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10631578);
            return;
        }
        getSender().createSender()
                .onResult(this, listener);
    }

    public Sender getSender() {
        return sender;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * The recipient id is the shop id.
     */
    @Override
    public String getToId() {
        return shopId;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * The sender id is the user id, so a message built here goes from the user to the shop.
     */
    @Override
    public String getFromId() {
        return userId;
    }

    @Override
    public int getAppId() {
        return appId;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getExtraData() {
        return extraData;
    }

    /**
     * Replaces only the text, and extraData keeps its earlier value. Returning this lets a caller
     * keep working with the same instance.
     */
    @Override
    public ChatMessage updateMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Overwrites both fields, so passing null here clears extraData.
     */
    public ChatMessage updateMessage(String message, String extraData) {
        this.message = message;
        this.extraData = extraData;
        return this;
    }
}
