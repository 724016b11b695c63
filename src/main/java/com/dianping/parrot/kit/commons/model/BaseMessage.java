package com.dianping.parrot.kit.commons.model;

import android.text.TextUtils;

import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.MessageTypeProxy;
import com.dianping.parrot.kit.commons.interfaces.IBaseMessage;
import com.dianping.parrot.kit.commons.interfaces.IMsgType;
import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A chat message as the kit shows it. Setters are named after the field and return this so they
 * chain; subclasses override them to return their own type. Tips are extra messages shown with
 * this one (e.g. a "sensitive content" notice), placed by their order.
 */
public class BaseMessage implements IBaseMessage {

    public enum SendStatus {
        SEND_GOING,
        SEND_SUCCEED,
        SEND_FAILED,
        SEND_ILLEGAL,
        SEND_SENSITIVE,
        SEND_BLACKBLOCK
    }

    public String messageId;
    public String messageBody;
    public String messageSummary;
    public IMsgType messageType;
    public String dateTime;
    public String selfDateTime;
    public boolean isSender;
    public boolean isRead;
    public String peerAvatar;
    public String peerId;
    public String peerName;
    public String selfAvatar;
    public String selfId;
    public String selfName;
    public SendStatus sendStatus;
    public String bizId;
    public int shopAccountType;
    public String shopAccountName;
    public String illicitUrl;
    public String intentRobotId;
    public String messageTip;
    public String source;
    public int order;
    public String jumpUrl;
    /** Whether TipInterceptor may add the prefix, send-unit and post tips to this message. */
    public boolean isCreateTip = true;
    public List<BaseMessage> tips = new ArrayList<>();
    /**
     * Picasso card messages: the name of their Picasso view and its computed input
     * (a com.dianping.picassocontroller.vc.PicassoVCInput, kept untyped so that plain messages
     * don't need the Picasso engine), or an older-style Picasso input.
     */
    public String picassoVcJsName;
    public String jsName;
    /** Whether the Picasso card takes the whole width of the list (no avatar beside it). */
    public boolean fullwidth;
    public Object picassoVCInput;
    public Object picassoInput;

    public static BaseMessage build() {
        return new BaseMessage();
    }

    /**
     * The translator registered in BellKit for this message's type number; null when the type is
     * unset, not a number or has no translator.
     */
    @Override
    public MessageTranslator getTranslate() {
        String type = getType();
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        try {
            return BellKit.getInstance().getTranslate(Integer.parseInt(type));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public BaseMessage messageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public BaseMessage messageBody(String messageBody) {
        this.messageBody = messageBody;
        return this;
    }

    public BaseMessage messageSummary(String messageSummary) {
        this.messageSummary = messageSummary;
        return this;
    }

    public BaseMessage messageType(IMsgType messageType) {
        this.messageType = messageType;
        return this;
    }

    public BaseMessage dateTime(String dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    public BaseMessage selfDateTime(String selfDateTime) {
        this.selfDateTime = selfDateTime;
        return this;
    }

    public BaseMessage isSender(boolean sender) {
        isSender = sender;
        return this;
    }

    public BaseMessage peerAvatar(String peerAvatar) {
        this.peerAvatar = peerAvatar;
        return this;
    }

    public BaseMessage peerId(String peerId) {
        this.peerId = peerId;
        return this;
    }

    public BaseMessage peerName(String peerName) {
        this.peerName = peerName;
        return this;
    }

    public BaseMessage selfAvatar(String selfAvatar) {
        this.selfAvatar = selfAvatar;
        return this;
    }

    public BaseMessage selfId(String selfId) {
        this.selfId = selfId;
        return this;
    }

    public BaseMessage selfName(String selfName) {
        this.selfName = selfName;
        return this;
    }

    public BaseMessage sendStatus(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
        return this;
    }

    public BaseMessage illicitUrl(String illicitUrl) {
        this.illicitUrl = illicitUrl;
        return this;
    }

    public BaseMessage source(String source) {
        this.source = source;
        return this;
    }

    public BaseMessage order(int order) {
        this.order = order;
        return this;
    }

    public BaseMessage setRead(boolean read) {
        isRead = read;
        return this;
    }

    public BaseMessage setBizId(String bizId) {
        this.bizId = bizId;
        return this;
    }

    public BaseMessage setShopAccountType(int shopAccountType) {
        this.shopAccountType = shopAccountType;
        return this;
    }

    public BaseMessage setShopAccountName(String shopAccountName) {
        this.shopAccountName = shopAccountName;
        return this;
    }

    public BaseMessage setIntentRobotId(String intentRobotId) {
        this.intentRobotId = intentRobotId;
        return this;
    }

    public BaseMessage setMessageTip(String messageTip) {
        this.messageTip = messageTip;
        return this;
    }

    public BaseMessage jumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
        return this;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean getIsCreateTip() {
        return isCreateTip;
    }

    public BaseMessage jsName(String jsName) {
        this.jsName = jsName;
        return this;
    }

    public String getJsName() {
        return jsName;
    }

    public void setFullwidth(boolean fullwidth) {
        this.fullwidth = fullwidth;
    }

    public boolean getFullwidth() {
        return fullwidth;
    }

    public BaseMessage picassoVcJsName(String picassoVcJsName) {
        this.picassoVcJsName = picassoVcJsName;
        return this;
    }

    public BaseMessage picassoVCInput(Object picassoVCInput) {
        this.picassoVCInput = picassoVCInput;
        return this;
    }

    public String getPicassoVcJsName() {
        return picassoVcJsName;
    }

    /** The computed Picasso input, typed as the caller expects it; null for other messages. */
    @SuppressWarnings("unchecked")
    public <T> T getPicassoVCInput() {
        return (T) picassoVCInput;
    }

    public Object getPicassoInput() {
        return picassoInput;
    }

    public String intentRobotId() {
        return intentRobotId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getMessageSummary() {
        return messageSummary;
    }

    public IMsgType getMessageType() {
        return messageType;
    }

    /**
     * The type as the generated MessageTypeGenerate knows it, when it holds one of that name;
     * otherwise the type that was set.
     */
    public IMsgType getRealType() {
        return MessageTypeProxy.getInstence().get(messageType);
    }

    /** The type number as a string, null when no type is set. */
    public String getType() {
        return messageType == null ? null : messageType.getType();
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getSelfDateTime() {
        return selfDateTime;
    }

    public boolean isSender() {
        return isSender;
    }

    public boolean isRead() {
        return isRead;
    }

    public String getPeerAvatar() {
        return peerAvatar;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getPeerName() {
        return peerName;
    }

    public String getSelfAvatar() {
        return selfAvatar;
    }

    public String getSelfId() {
        return selfId;
    }

    public String getSelfName() {
        return selfName;
    }

    public SendStatus getSendStatus() {
        return sendStatus;
    }

    public String getBizId() {
        return bizId;
    }

    public int getShopAccountType() {
        return shopAccountType;
    }

    public String getShopAccountName() {
        return shopAccountName;
    }

    public String getIllicitUrl() {
        return illicitUrl;
    }

    public String getMessageTip() {
        return messageTip;
    }

    public String getSource() {
        return source;
    }

    public int getOrder() {
        return order;
    }

    public void addTip(BaseMessage tip) {
        if (tip != null) {
            tips.add(tip);
        }
    }

    /** A copy of the tips: callers add this message to it to sort it among them. */
    public List<BaseMessage> getTips() {
        return new ArrayList<>(tips);
    }

    /** Orders the tips by ascending order. */
    public void sortTips() {
        Collections.sort(tips, new Comparator<BaseMessage>() {
            @Override
            public int compare(BaseMessage o1, BaseMessage o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });
    }
}
