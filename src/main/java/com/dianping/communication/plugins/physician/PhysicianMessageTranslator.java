/*
 * Maps between IM records and PhysicianMessage. On receipt, it copies the send unit's fields into
 * the card, builds a jump URL from the API base URL and the shop and unit identifiers, and sets
 * the send or receive physician type from messageStatus. On send, it puts only the physician ID
 * into the outgoing message and marks the sender as TXT. One shared instance comes from a lazily
 * created holder.
 */
package com.dianping.communication.plugins.physician;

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

public class PhysicianMessageTranslator extends BaseMessageTranslator<PhysicianMessage> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2070788036832978879L);
    }

    @Override
    public void setContentToReceive(PhysicianMessage physicianMessage, ImMessageData imMessageData) {
        // Robust hotfix hook: a loaded patch may replace this method
        Object[] os = {physicianMessage, imMessageData};
        ChangeQuickRedirect changeQuickRedirect = PhysicianMessageTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6863888)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6863888);
            return;
        }
        // Without a send unit, the card stays empty and no jump URL is set.
        ImSendUnitDo imSendUnitDo = imMessageData.imSendUnit;
        if (imSendUnitDo != null) {
            // The field names differ between the two sides: bizId becomes the physician ID, title
            // the name, desc the description, unitName the title and imageUrl the cover.
            physicianMessage.physicianID(imSendUnitDo.bizId)
                .physicianName(imSendUnitDo.title)
                .physicianDes(imSendUnitDo.desc)
                .physicianTitle(imSendUnitDo.unitName)
                .coverImgUrl(imSendUnitDo.imageUrl);
            String baseUrl = ApiCacheManager.getInstance().getBaseUrl();
            String cardUrl = baseUrl + "/general/platform/dzim/shell/shop_queryuniturl.bin?";
            // Values are appended as they are. For example, shopType 2, messageType 7, shopId 100
            // and bizId 55 give the card URL followed by
            // &shoptype=2&unittype=7&shopid=100&bizid=55.
            String url = cardUrl + "&shoptype=" + imSendUnitDo.shopType + "&unittype=" + imMessageData.messageType
                + "&shopid=" + imMessageData.shopId + "&bizid=" + imSendUnitDo.bizId;
            physicianMessage.jumpUrl(url);
        }
    }

    @Override
    public void setContentToSend(PhysicianMessage physicianMessage, SenderMessage senderMessage) {
        Object[] os = {physicianMessage, senderMessage};
        ChangeQuickRedirect changeQuickRedirect = PhysicianMessageTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4116855)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4116855);
            return;
        }
        // The receiver gets only the ID; the other card fields are not sent.
        senderMessage.message(physicianMessage.getPhysicianID());
    }

    /**
     * No extra data is read or written for physician cards in either direction.
     */
    @Override
    public void setExtraToReceive(PhysicianMessage physicianMessage, ImMessageData imMessageData) {

    }

    @Override
    public void setExtraToSend(PhysicianMessage physicianMessage, SenderMessage senderMessage) {

    }

    @Override
    public PhysicianMessage getMessageInstance() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PhysicianMessageTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11148913)) {
            return (PhysicianMessage) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11148913);
        }
        return PhysicianMessage.build();
    }

    @Override
    public void setSenderToSend(PhysicianMessage physicianMessage, SenderMessage senderMessage) {
        Object[] os = {physicianMessage, senderMessage};
        ChangeQuickRedirect changeQuickRedirect = PhysicianMessageTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7088413)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7088413);
            return;
        }
        // The sender is set to TXT regardless of the card's contents.
        senderMessage.sender(Sender.TXT);
    }

    @Override
    public void setTypeToReceive(PhysicianMessage physicianMessage, ImMessageData imMessageData) {
        Object[] os = {physicianMessage, imMessageData};
        ChangeQuickRedirect changeQuickRedirect = PhysicianMessageTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7915387)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7915387);
            return;
        }
        // A messageStatus of 1 gives the send-side physician type; any other value gives the
        // receive side.
        if (imMessageData.messageStatus == 1) {
            physicianMessage.messageType(MessageTypeGenerate.SEND_PHYSICIAN);
        } else {
            physicianMessage.messageType(MessageTypeGenerate.RECEIVE_PHYSICIAN);
        }
    }


    /**
     * The JVM initializes this class once, on the first getInstance call, and that initialization
     * creates the single translator.
     */
    private static class PhysicianMessageTranslatorHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static PhysicianMessageTranslator translate = new PhysicianMessageTranslator();

        public PhysicianMessageTranslatorHolder() {}
    }

    public static PhysicianMessageTranslator getInstance() {
        return PhysicianMessageTranslator.PhysicianMessageTranslatorHolder.translate;
    }
}
