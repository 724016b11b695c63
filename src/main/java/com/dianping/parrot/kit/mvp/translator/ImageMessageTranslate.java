/*
 * Builds an outgoing image message from a local file path and its pixel size. One shared instance
 * is served by getInstance and created by the holder class on first access.
 */
package com.dianping.parrot.kit.mvp.translator;

import com.dianping.parrot.kit.commons.DefaultMessageType;
import com.dianping.parrot.kit.commons.interfaces.IMessageFactory;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.commons.model.ImageMessage;
import com.meituan.android.paladin.a;

import java.util.UUID;

public class ImageMessageTranslate implements IMessageFactory {

    static {
        a.c(-2290908192387982590L);
    }

    public static ImageMessageTranslate getInstance() {
        return ImageMessageTranslateHolder.inner;
    }

    static class ImageMessageTranslateHolder {
        public static ImageMessageTranslate inner = new ImageMessageTranslate();
    }

    /**
     * Each call gets a new random UUID as its message id, type SEND_IMAGE and status SEND_GOING.
     * No remote URL is set here.
     */
    public BaseMessage translate(String imagePath, int width, int height) {
        return ImageMessage.build()
                .messageId(UUID.randomUUID().toString())
                .localPath(imagePath)
                .width(width)
                .height(height)
                .messageType(DefaultMessageType.SEND_IMAGE)
                .sendStatus(BaseMessage.SendStatus.SEND_GOING);
    }
}
