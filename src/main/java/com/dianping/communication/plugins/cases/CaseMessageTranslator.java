/*
 * Converts between case messages and the messaging kit's wire models. On receipt, setTypeToReceive
 * picks the send or receive type from messageStatus. setContentToReceive copies the send-unit
 * fields onto the message and builds a jump URL from the cached API base URL. Extras are ignored
 * in both directions. On send, only the case ID goes out, as the text of a TXT sender. A single
 * shared instance is created lazily through a nested holder class.
 */
package com.dianping.communication.plugins.cases;

import com.dianping.models.ImMessageData;
import com.dianping.models.ImSendUnitDo;
import com.dianping.parrot.kit.generate.MessageTypeGenerate;
import com.dianping.parrot.kit.mvp.BaseMessageTranslator;
import com.dianping.parrot.parrotlib.common.Sender;
import com.dianping.parrot.parrotlib.entity.SenderMessage;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;

public class CaseMessageTranslator extends BaseMessageTranslator<CaseIMMessage> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(2553702535645983002L);
    }

    /**
     * Initialization-on-demand holder. The JVM creates translate the first time getInstance
     * touches this class, and class initialization makes that thread safe without locking.
     */
    private static class CaseMessageTranslatorHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static CaseMessageTranslator translate = new CaseMessageTranslator();
    }

    public static CaseMessageTranslator getInstance(){
        return CaseMessageTranslatorHolder.translate;
    }


    @Override
    public CaseIMMessage getMessageInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CaseMessageTranslator.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7955815)){
            return (CaseIMMessage)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7955815);
        }
        // Returns a fresh empty message, which the receive methods then fill.
        return CaseIMMessage.build();
    }

    @Override
    public void setContentToReceive(CaseIMMessage message, ImMessageData imMessageData) {
        Object[] objArr = {message, imMessageData};
        ChangeQuickRedirect changeQuickRedirect = CaseMessageTranslator.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4481397)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4481397);
            return;
        }
        ImSendUnitDo imSendUnitDo = imMessageData.imSendUnit;
        // When the payload carries no send unit, the message keeps null case fields and gets no
        // jump URL.
        if (imSendUnitDo != null ) {
            message.caseID(imSendUnitDo.bizId);

            // The mapping is crossed: unitName becomes the card title and title becomes the case
            // name.
            message.caseTitle(imSendUnitDo.unitName);
            message.caseName(imSendUnitDo.title);
            message.coverImageUrl(imSendUnitDo.imageUrl);

            message.caseDes(imSendUnitDo.desc);

            String doMain = ApiCacheManager.getInstance().getBaseUrl();

            // The query part starts with "?" and the next line's first parameter adds "&", so the
            // URL contains "?&".
            String urlString = doMain + "/general/platform/dzim/shell/shop_queryuniturl.bin?";

            // Example: base B, shopType 1, messageType 4, shopId 9 and bizId 7 give B +
            // "/general/platform/dzim/shell/shop_queryuniturl.bin?&shoptype=1&unittype=4&shopid=9&bizid=7".
            // Values are concatenated as they are, so a null field appears as the text "null".
            String jumpUrl = urlString + "&shoptype=" +imSendUnitDo.shopType + "&unittype="+imMessageData.messageType +"&shopid="+imMessageData.shopId+"&bizid="+imSendUnitDo.bizId;
            message.jumpUrl(jumpUrl);
        }
    }

    @Override
    public void setExtraToReceive(CaseIMMessage message, ImMessageData imMessageData) {
    }

    @Override
    public void setContentToSend(CaseIMMessage message, SenderMessage senderMessage) {
        Object[] objArr = {message, senderMessage};
        ChangeQuickRedirect changeQuickRedirect = CaseMessageTranslator.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10855164)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10855164);
            return;
        }
        // Only the case ID is written to the outgoing message. Title, name, description and cover
        // URL are not sent.
        senderMessage.message(message.getCaseID());
    }

    @Override
    public void setSenderToSend(CaseIMMessage message, SenderMessage senderMessage) {
        Object[] objArr = {message, senderMessage};
        ChangeQuickRedirect changeQuickRedirect = CaseMessageTranslator.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12061061)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12061061);
            return;
        }
        // The case goes out as a TXT sender whose text is the case ID set in setContentToSend.
        senderMessage.sender(Sender.TXT);
    }

    @Override
    public void setExtraToSend(CaseIMMessage message, SenderMessage senderMessage) {

    }

    @Override
    public void setTypeToReceive(CaseIMMessage message, ImMessageData imMessageData) {
        Object[] objArr = {message, imMessageData};
        ChangeQuickRedirect changeQuickRedirect = CaseMessageTranslator.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4581670)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4581670);
            return;
        }
        // messageStatus 1 maps to SEND_CASE. Every other status, including 0 and unknown values,
        // maps to RECEIVE_CASE.
        if (imMessageData.messageStatus == 1) {
            message.messageType(MessageTypeGenerate.SEND_CASE);
        } else {
            message.messageType(MessageTypeGenerate.RECEIVE_CASE);
        }
    }
}
