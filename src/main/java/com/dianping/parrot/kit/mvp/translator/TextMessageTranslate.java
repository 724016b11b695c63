/*
 * Creates outgoing plain-text messages, the text counterpart of the sticker-text factory, with one
 * lazily created instance shared through getInstance.
 */
package com.dianping.parrot.kit.mvp.translator;

import com.dianping.parrot.kit.commons.DefaultMessageType;
import com.dianping.parrot.kit.commons.interfaces.IMessageFactory;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;

import java.util.UUID;

public class TextMessageTranslate implements IMessageFactory {

    static {
        a.c(4488569824845165036L);
    }

    public static TextMessageTranslate getInstance() {
        return TextMessageTranslateHolder.inner;
    }

    static class TextMessageTranslateHolder {
        public static TextMessageTranslate inner = new TextMessageTranslate();
    }

    /**
     * Each call gets a new random UUID as its message id and type SEND_TEXT. No send status or
     * sender details are set here.
     */
    public BaseMessage translate(String text) {
        return BaseMessage.build()
                .messageId(UUID.randomUUID().toString())
                .messageType(DefaultMessageType.SEND_TEXT)
                .messageBody(text);
    }
}
