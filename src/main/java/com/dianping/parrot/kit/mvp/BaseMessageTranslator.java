/*
 * Converts chat messages between the kit's MESSAGE model and the library's ImMessageData and
 * SenderMessage types, in both directions. translateToReceive fills a fresh instance with ids,
 * sender side, names, avatars and status, then calls the content, type and extra receive hooks in
 * that order. translateToSend copies ids, type, source and an app id into a SenderMessage, then
 * calls the sender, content and extra hooks. Because the hooks run last, a subclass can override
 * any common field the base set.
 */
package com.dianping.parrot.kit.mvp;

import android.content.Context;

import com.dianping.models.ImMessageData;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.parrotlib.entity.SenderMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;

/**
 * Desc: Default implementation of MessageTranslator
 */
public abstract class BaseMessageTranslator<MESSAGE extends BaseMessage> extends Thread implements MessageTranslator<MESSAGE, ImMessageData, SenderMessage, MESSAGE> {

    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeakReference<Context> mContext;

    /**
     * Must return a non-null object for non-null input, since translateToReceive calls setters on
     * it right away.
     */
    public abstract MESSAGE getMessageInstance();

    public abstract void setSenderToSend(MESSAGE message, SenderMessage data);

    public abstract void setContentToSend(MESSAGE message, SenderMessage data);

    public abstract void setExtraToSend(MESSAGE message, SenderMessage data);

    public abstract void setContentToReceive(MESSAGE message, ImMessageData data);

    public abstract void setTypeToReceive(MESSAGE message, ImMessageData data);

    public abstract void setExtraToReceive(MESSAGE message, ImMessageData data);

    @Override
    public void setContext(WeakReference<Context> context) {
        mContext = context;
    }

    @Override
    public MESSAGE translateToReceive(ImMessageData splitImMessageEvent) {
        Object[] args = {splitImMessageEvent};
        // When a Robust patch is installed for this method, its dispatched result replaces the
        // whole body below.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16197133)) {
            return (MESSAGE) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16197133);
        }
        MESSAGE baseMessage = getMessageInstance();
        //初始化数据
        if (splitImMessageEvent == null) {
            // A null event yields the blank instance with none of the fields below set and no
            // receive hook called.
            return baseMessage;
        }
        if(splitImMessageEvent.imSendUnit != null) {
            baseMessage.setBizId(splitImMessageEvent.imSendUnit.bizId);
        } else {
            baseMessage.setBizId("");
        }
        baseMessage.setShopAccountType(splitImMessageEvent.shopAccountType);
        baseMessage.setShopAccountName(splitImMessageEvent.shopAccountName);
        // The incoming userId becomes the peer and shopId becomes self, so messages are modelled
        // from the shop's side.
        baseMessage.peerId(splitImMessageEvent.userId).selfId(splitImMessageEvent.shopId)
                .dateTime(splitImMessageEvent.msgFormatTime)
                .messageId(splitImMessageEvent.messageIdStr + "");
        //自己
        if (splitImMessageEvent.messageStatus == 1) {
            // messageStatus 1 marks the shop as sender: status starts as SEND_SUCCEED, read is
            // true exactly when messageRead is 0, and the shop's logo and name fill the self
            // fields.
            baseMessage.sendStatus(BaseMessage.SendStatus.SEND_SUCCEED).isSender(true)
                    .setRead(splitImMessageEvent.messageRead == 0)
                    .selfAvatar(splitImMessageEvent.shopLogo).selfName(splitImMessageEvent.shopName);
        } else {
            baseMessage.isSender(false).peerAvatar(splitImMessageEvent.userFace).peerName(splitImMessageEvent.userName);
        }
        // Runs after the sender branch, so a tip overrides SEND_SUCCEED: tipStatus 1 gives
        // SEND_ILLEGAL and 2 gives SEND_SENSITIVE, both with tipIconUrl, 5 gives SEND_BLACKBLOCK
        // with no icon, and any other value keeps the earlier status.
        if (splitImMessageEvent.imMessageTip != null) {
            if (splitImMessageEvent.imMessageTip.tipStatus == 1) {
                baseMessage.sendStatus(BaseMessage.SendStatus.SEND_ILLEGAL);
                baseMessage.illicitUrl(splitImMessageEvent.imMessageTip.tipIconUrl);
            } else if(splitImMessageEvent.imMessageTip.tipStatus == 2){
                baseMessage.sendStatus(BaseMessage.SendStatus.SEND_SENSITIVE);
                baseMessage.illicitUrl(splitImMessageEvent.imMessageTip.tipIconUrl);
            }
            else if(splitImMessageEvent.imMessageTip.tipStatus == 5){
                baseMessage.sendStatus(BaseMessage.SendStatus.SEND_BLACKBLOCK);
            }

        }

        setContentToReceive(baseMessage, splitImMessageEvent);
        setTypeToReceive(baseMessage, splitImMessageEvent);
        setExtraToReceive(baseMessage, splitImMessageEvent);
        return baseMessage;
    }

    @Override
    public SenderMessage translateToSend(MESSAGE messageBean) {
        Object[] args = {messageBean};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2096218)) {
            return (SenderMessage) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2096218);
        }
        SenderMessage senderMessage = SenderMessage.build();
        senderMessage.userId(messageBean.getPeerId()).shopId(messageBean.getSelfId())
                .type(messageBean.getType())
                .source(messageBean.getSource());
        // Integer.parseInt throws on null or non-numeric text, and any exception falls back to app
        // id 2; for example "10" gives 10 while "abc" gives 2.
        try {
            senderMessage.appId(Integer.parseInt(BellKit.appId));
        } catch (Exception e) {
            senderMessage.appId(2);
        }
        setSenderToSend(messageBean, senderMessage);
        setContentToSend(messageBean, senderMessage);
        setExtraToSend(messageBean, senderMessage);
        return senderMessage;
    }
}
