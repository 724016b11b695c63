/*
 * Maps a plain-text chat message between the kit's BaseMessage model and the transport types, with
 * ImMessageData coming in and SenderMessage going out. getInstance returns one shared translator
 * that is built inside a nested holder class. On receive, setTypeToReceive chooses the sent or
 * received text type from the status, and setContentToReceive copies the text into the body. On
 * send, the body is copied into the SenderMessage and the sender kind is fixed to text. Each
 * overridden method that has a body first asks PatchProxy for a redirect and, if one exists,
 * dispatches to it and skips its own code.
 */
package com.dianping.parrot.kit.mvp.translator;

import com.dianping.models.ImMessageData;
import com.dianping.parrot.kit.commons.DefaultMessageType;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.mvp.BaseMessageTranslator;
import com.dianping.parrot.parrotlib.common.Sender;
import com.dianping.parrot.parrotlib.entity.SenderMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextMessageTranslator extends BaseMessageTranslator<BaseMessage> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The single instance is created when getInstance first touches this nested class, and JVM
     * class initialisation makes that creation happen once.
     */
    static class TextMessageTranslatorHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static TextMessageTranslator inner = new TextMessageTranslator();

        public TextMessageTranslatorHolder() {
        }
    }

    public static TextMessageTranslator getInstance() {
        return TextMessageTranslatorHolder.inner;
    }

    static {
        a.c(-856595108460006342L);
    }

    @Override
    public void setTypeToReceive(BaseMessage message, ImMessageData imMessageData) {
        Object[] objArr = {message, imMessageData};
        ChangeQuickRedirect changeQuickRedirect = TextMessageTranslator.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the redirect handles the call and
        // the status check below never runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1239025)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1239025);
            return;
        }
        //messageStatus 1发送 其他接收
        if(imMessageData.messageStatus == 1){
            // Any status other than 1, for example 0 or 2, falls through to RECEIVE_TEXT.
            message.messageType(DefaultMessageType.SEND_TEXT);
        }else{
            message.messageType(DefaultMessageType.RECEIVE_TEXT);
        }
    }

    @Override
    public BaseMessage getMessageInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TextMessageTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10737028)) {
            // A redirect's result is cast to BaseMessage and returned in place of a freshly built
            // message.
            return (BaseMessage) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10737028);
        }
        return BaseMessage.build();
    }

    /**
     * Plain text carries nothing beyond its body, so both extra hooks leave the message unchanged.
     */
    @Override
    public void setExtraToReceive(BaseMessage message, ImMessageData imMessageData) {

    }

    @Override
    public void setExtraToSend(BaseMessage message, SenderMessage senderMessage) {

    }

    @Override
    public void setContentToReceive(BaseMessage message, ImMessageData imMessageData) {
        Object[] objArr = {message, imMessageData};
        ChangeQuickRedirect changeQuickRedirect = TextMessageTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15510650)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15510650);
            return;
        }
        // The raw message text becomes the body as is, with no parsing or trimming here.
        message.messageBody(imMessageData.message);
    }

    @Override
    public void setContentToSend(BaseMessage message, SenderMessage senderMessage) {
        Object[] objArr = {message, senderMessage};
        ChangeQuickRedirect changeQuickRedirect = TextMessageTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2422897)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2422897);
            return;
        }
        // This mirrors setContentToReceive: whatever body the BaseMessage holds is what goes out.
        senderMessage.message(message.getMessageBody());
    }

    @Override
    public void setSenderToSend(BaseMessage message, SenderMessage senderMessage) {
        Object[] objArr = {message, senderMessage};
        ChangeQuickRedirect changeQuickRedirect = TextMessageTranslator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6994176)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6994176);
            return;
        }
        // The outgoing message is tagged with the text sender kind no matter what the body
        // contains.
        senderMessage.sender(Sender.TXT);
    }

}
