/*
 * Converts between the wire format and TuanIMMessage for group-buy messages. On receive,
 * setTypeToReceive picks the send or receive message type from the status, and setContentToReceive
 * copies the send unit's fields and builds a jump URL. On send, only the deal id becomes the
 * message text and the sender is marked as text. getMessageInstance supplies the empty
 * TuanIMMessage these steps fill, and getInstance hands out one shared translator.
 */
package com.dianping.communication.plugins.tuan;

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

public class TuanMessageTranslator extends BaseMessageTranslator<TuanIMMessage> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8276092724343304452L);
    }

    /**
     * The nested class is loaded only on the first getInstance call, and class initialization runs
     * once, so every caller gets the same lazily created translator.
     */
    private static class TuanMessageTranslatorHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static TuanMessageTranslator translate = new TuanMessageTranslator();

        public TuanMessageTranslatorHolder() {}
    }

    public static TuanMessageTranslator getInstance() {
        return TuanMessageTranslatorHolder.translate;
    }

    @Override
    public TuanIMMessage getMessageInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TuanMessageTranslator.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 756350) ? (TuanIMMessage) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 756350) : TuanIMMessage.build();
    }

    /**
     * No extra fields are attached to outgoing messages.
     */
    @Override
    public void setExtraToSend(TuanIMMessage iMMessage, SenderMessage senderMessage) {

    }

    @Override
    public void setContentToSend(TuanIMMessage coupounMessage, SenderMessage senderMessage){
        Object[] objArr = {coupounMessage, senderMessage};
        ChangeQuickRedirect changeQuickRedirect = TuanMessageTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5964795)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5964795);
        } else {
            // Only the deal id is sent; the names, prices and image are not carried in the
            // outgoing message.
            senderMessage.message(coupounMessage.getDealID());
        }

    }

    @Override
    public void setTypeToReceive(TuanIMMessage iMMessage, ImMessageData imMessageData) {
        Object[] objArr = {iMMessage, imMessageData};
        ChangeQuickRedirect changeQuickRedirect = TuanMessageTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5184474)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5184474);
            return;
        }
        // Only status 1 marks the message as sent by this side. Every other value, including 0,
        // yields the receive type.
        if (imMessageData.messageStatus == 1) {
            iMMessage.messageType(MessageTypeGenerate.SEND_TUAN);
        } else {
            iMMessage.messageType(MessageTypeGenerate.RECEIVE_TUAN);
        }
    }

    @Override
    public void setContentToReceive(TuanIMMessage tuanIMMessage, ImMessageData imMessageData) {
        Object[] objArr = {tuanIMMessage, imMessageData};
        ChangeQuickRedirect changeQuickRedirect = TuanMessageTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15298290)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15298290);
        } else if (imMessageData.imSendUnit != null) {
            ImSendUnitDo tuanIMBean = imMessageData.imSendUnit;
            tuanIMMessage.dealID(tuanIMBean.bizId);
            tuanIMMessage.tuanName(tuanIMBean.title);
            tuanIMMessage.coverImageUrl(tuanIMBean.imageUrl);
            // The unit's salePrice goes into maketPrice, and its marketPrice goes into
            // originPrice.
            tuanIMMessage.maketPrice(tuanIMBean.salePrice);
            tuanIMMessage.oringinPrice(tuanIMBean.marketPrice);
            tuanIMMessage.tuanTitle(tuanIMBean.unitName);
            String baseUrl = ApiCacheManager.getInstance().getBaseUrl();
            String jumpUrl = baseUrl + "/general/platform/dzim/shell/shop_queryuniturl.bin?";
            // Query values are appended by plain concatenation. For example, shopType 1,
            // messageType 6, shopId 100 and bizId 55 give
            // "...shop_queryuniturl.bin?&shoptype=1&unittype=6&shopid=100&bizid=55". A null field
            // is written as "null".
            tuanIMMessage.jumpUrl(jumpUrl + "&shoptype=" + tuanIMBean.shopType + "&unittype=" + imMessageData.messageType + "&shopid=" + imMessageData.shopId + "&bizid=" + tuanIMBean.bizId);
        }
    }

    @Override
    public void setSenderToSend(TuanIMMessage iMMessage, SenderMessage senderMessage) {
        Object[] objArr = {iMMessage, senderMessage};
        ChangeQuickRedirect changeQuickRedirect = TuanMessageTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2932010)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2932010);
        } else {
            // Marks every outgoing group-buy message as Sender.TXT, matching the deal id sent as
            // the text body.
            senderMessage.sender(Sender.TXT);
        }
    }

    /**
     * No extra fields are read from incoming messages.
     */
    @Override
    public void setExtraToReceive(TuanIMMessage iMMessage, ImMessageData imMessageData) {

    }

}
