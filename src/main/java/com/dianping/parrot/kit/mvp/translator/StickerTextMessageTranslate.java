/*
 * Creates outgoing sticker-text messages from raw text, with one lazily created instance shared
 * through getInstance.
 */
package com.dianping.parrot.kit.mvp.translator;

import com.dianping.parrot.kit.commons.DefaultMessageType;
import com.dianping.parrot.kit.commons.interfaces.IMessageFactory;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;

import java.util.UUID;

public class StickerTextMessageTranslate implements IMessageFactory {

    static {
        a.c(2211495854657526077L);
    }

    public static StickerTextMessageTranslate getInstance() {
        return MTStickerTextMessageTranslateHolder.inner;
    }

    static class MTStickerTextMessageTranslateHolder {
        public static StickerTextMessageTranslate inner = new StickerTextMessageTranslate();
    }

    /**
     * Each message gets a new random UUID and type SEND_STICKER_TEXT, and the text is stored
     * unchanged as the body. Unlike the image factory, no send status is set here.
     */
    public BaseMessage translate(String text) {
        return BaseMessage.build()
                .messageId(UUID.randomUUID().toString())
                .messageType(DefaultMessageType.SEND_STICKER_TEXT)
                .messageBody(text);
    }
}
