/*
 * Converts between TaoCanIMMessage objects and the chat transport, used as one shared instance
 * from getInstance(). On send, only the package ID becomes the message body and the sender type is
 * fixed to TXT. On receive, the display type is picked from the message status and every card
 * field is copied from the attached send unit, along with a jump URL assembled from the cached API
 * base URL. Each guarded method first asks PatchProxy whether a replacement is registered in
 * changeQuickRedirect under that method's numeric key; if so, the replacement runs and the body
 * below is skipped.
 */
package com.dianping.communication.plugins.taocan;

import com.dianping.models.ImMessageData;
import com.dianping.models.ImSendUnitDo;
import com.dianping.parrot.kit.generate.MessageTypeGenerate;
import com.dianping.parrot.kit.mvp.BaseMessageTranslator;
import com.dianping.parrot.parrotlib.common.Sender;
import com.dianping.parrot.parrotlib.entity.SenderMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;

public class TaoCanMessageTranslator extends BaseMessageTranslator<TaoCanIMMessage> {
    /**
     * Shared hook read by every PatchProxy guard in this class; each guard passes its own numeric
     * key, so keys must stay distinct per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8045735382401206206L);
    }

    @Override
    public TaoCanIMMessage getMessageInstance() {
        // When a replacement is registered, its return value is handed back unchanged and no new
        // message is built here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 557471)) {
            return (TaoCanIMMessage) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 557471);
        }
        // A new message is created on every call; nothing is cached or reused between calls.
        return TaoCanIMMessage.build();
    }

    @Override
    public void setExtraToSend(TaoCanIMMessage message, SenderMessage sendMessage) {

    }

    @Override
    public void setContentToSend(TaoCanIMMessage message, SenderMessage sendMessage) {
        if (PatchProxy.isSupport(new Object[]{message, sendMessage}, this, changeQuickRedirect, 15422310)) {
            PatchProxy.accessDispatch(new Object[]{message, sendMessage}, this, changeQuickRedirect, 15422310);
            return;
        }
        // The package ID is the whole outgoing body; name, prices and image are not sent and are
        // rebuilt on receive from the send unit instead.
        sendMessage.message(message.getTaocanID());
    }

    @Override
    public void setTypeToReceive(TaoCanIMMessage message, ImMessageData imMessageData) {
        if (PatchProxy.isSupport(new Object[]{message, imMessageData}, this, changeQuickRedirect, 5448081)) {
            PatchProxy.accessDispatch(new Object[]{message, imMessageData}, this, changeQuickRedirect, 5448081);
            return;
        }
        // Status 1 renders as the sent-side card and any other value, such as 0 or 2, renders as
        // the received-side card.
        if (imMessageData.messageStatus == 1) {
            message.messageType(MessageTypeGenerate.SEND_TAOCAN);
        } else {
            message.messageType(MessageTypeGenerate.RECEIVE_TAOCAN);
        }
    }

    @Override
    public void setExtraToReceive(TaoCanIMMessage message, ImMessageData imMessageData) {

    }

    @Override
    public void setSenderToSend(TaoCanIMMessage message, SenderMessage sendMessage) {
        if (PatchProxy.isSupport(new Object[]{message, sendMessage}, this, changeQuickRedirect, 4170645)) {
            PatchProxy.accessDispatch(new Object[]{message, sendMessage}, this, changeQuickRedirect, 4170645);
            return;
        }
        // Outgoing package cards go out with the plain-text sender type.
        sendMessage.sender(Sender.TXT);
    }

    @Override
    public void setContentToReceive(TaoCanIMMessage message, ImMessageData imMessageData) {
        if (PatchProxy.isSupport(new Object[]{message, imMessageData}, this, changeQuickRedirect, 580459)) {
            PatchProxy.accessDispatch(new Object[]{message, imMessageData}, this, changeQuickRedirect, 580459);
            return;
        }
        ImSendUnitDo unit = imMessageData.imSendUnit;
        // With no send unit attached, every field, the jump URL included, is left as built by
        // getMessageInstance().
        if (unit != null) {
            message.taocanID(unit.bizId);
            message.taocanName(unit.title);
            message.coverImageUrl(unit.imageUrl);
            // The unit's sale price goes into the maketPrice slot and its market price into the
            // oringinPrice slot.
            message.maketPrice(unit.salePrice);
            message.oringinPrice(unit.marketPrice);
            message.taocanDes(unit.desc);
            message.taocanTitle(unit.unitName);
            String baseUrl = ApiCacheManager.getInstance().getBaseUrl();
            StringBuilder url = new StringBuilder();
            url.append(baseUrl);
            url.append("/general/platform/dzim/shell/shop_queryuniturl.bin?");
            // Values are appended as they are; for example, shopType 1, messageType 5, shopId 100
            // and bizId 7 give a tail of
            // "...shop_queryuniturl.bin?&shoptype=1&unittype=5&shopid=100&bizid=7". The unittype
            // value comes from the message type, not from the unit.
            url.append("&shoptype=").append(unit.shopType).append("&unittype=").append(imMessageData.messageType).append("&shopid=").append(imMessageData.shopId).append("&bizid=").append(unit.bizId);
            message.jumpUrl(url.toString());
        }
    }


    /**
     * Holder idiom: the JVM builds the single translator only when getInstance() first touches
     * this class, and class initialization makes that one-time creation thread-safe.
     */
    private static class TaoCanMessageTranslatorHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static TaoCanMessageTranslator translate;

        static {
            translate = new TaoCanMessageTranslator();
        }

        public TaoCanMessageTranslatorHolder() {}
    }

    /**
     * Every caller receives the same instance, so the translator must hold no per-message state.
     */
    public static TaoCanMessageTranslator getInstance() {
        return TaoCanMessageTranslatorHolder.translate;
    }
}
