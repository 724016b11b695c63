/*
 * Maps image messages between the server's ImMessageData, the kit's ImageMessage and the outgoing
 * SenderMessage by overriding the BaseMessageTranslator hooks. On receive, it fills the remote
 * URLs and size from strings of the form url;width*height, and the small image's size wins when
 * both images are present. On send, it copies the local path and size and marks the sender as
 * MEDIA. One shared instance comes from getInstance.
 */
package com.dianping.parrot.kit.mvp.translator;

import android.text.TextUtils;

import com.dianping.models.ImMessageData;
import com.dianping.parrot.kit.commons.BellEmotionKit;
import com.dianping.parrot.kit.commons.DefaultMessageType;
import com.dianping.parrot.kit.commons.model.ImageMessage;
import com.dianping.parrot.kit.mvp.BaseMessageTranslator;
import com.dianping.parrot.parrotlib.common.Sender;
import com.dianping.parrot.parrotlib.entity.SenderMessage;
import com.meituan.android.paladin.a;

public class ImageMessageTranslator extends BaseMessageTranslator<ImageMessage> {

    static {
        a.c(-6878786347450773892L);
    }

    public static final String TAG = ImageMessageTranslator.class.getSimpleName();

    private static class ImageMessageTranslatorHolder {
        public static ImageMessageTranslator translate = new ImageMessageTranslator();
    }

    public static ImageMessageTranslator getInstance() {
        return ImageMessageTranslatorHolder.translate;
    }

    // The url is "<url>;<width>*<height>"; falls back to a default size if it can't be parsed
    private void parseUrl(ImageMessage item, String url, boolean smallImage) {
        try {
            String[] ss = url.split(";");
            if (smallImage) {
                item.remoteSmallURL(ss[0]);
            } else {
                item.remoteLargeURL(ss[0]);
            }

            // For example, "a.jpg;300*200" gives URL a.jpg, width 300 and height 200. A second
            // part without '*' leaves the size unchanged, and a missing second part throws into
            // the fallback.
            if (ss[1].contains("*")) {
                int width = Integer.parseInt(ss[1].split("\\*")[0]);
                int height = Integer.parseInt(ss[1].split("\\*")[1]);
                item.width(width);
                item.height(height);
            }
        } catch (Exception e) {
            // A parse failure such as "a.jpg;300*x" sets 120 by 150 dp converted to pixels. A URL
            // already set before the failure is kept.
            int width = BellEmotionKit.dip2px(120.0F);
            int height = BellEmotionKit.dip2px(150.0F);
            item.width(width);
            item.height(height);
        }
    }

    @Override
    public ImageMessage getMessageInstance() {
        return ImageMessage.build();
    }

    @Override
    public void setContentToReceive(ImageMessage item, ImMessageData message) {
        // The small image is parsed first so that the large-image branch can see whether a small
        // URL was set.
        if (!TextUtils.isEmpty(message.smallImage) && message.smallImage.contains(";"))
            parseUrl(item, message.smallImage, true);

        if (!TextUtils.isEmpty(message.largeImage)) {
            if (message.largeImage.contains(";")) {
                String url = message.largeImage;
                // With a small URL present, only the large URL is taken and the small image's size
                // stays; otherwise the large string also supplies the size.
                if (TextUtils.isEmpty(item.getRemoteSmallURL()))
                    parseUrl(item, url, false);
                else
                    item.remoteLargeURL(url.split(";")[0]);
            }
        }
    }

    @Override
    public void setContentToSend(ImageMessage item, SenderMessage message) {
        // Width and height are narrowed to int for the sender.
        message
                .message(item.getLocalPath())
                .width((int) item.getWidth())
                .height((int) item.getHeight());
    }

    @Override
    public void setExtraToReceive(ImageMessage item, ImMessageData message) {

    }

    @Override
    public void setExtraToSend(ImageMessage item, SenderMessage message) {

    }

    @Override
    public void setTypeToReceive(ImageMessage item, ImMessageData message) {
        // A messageStatus of 1 gives SEND_IMAGE; every other value, including 0, gives
        // RECEIVE_IMAGE.
        if (message.messageStatus == 1)
            item.messageType(DefaultMessageType.SEND_IMAGE);
        else
            item.messageType(DefaultMessageType.RECEIVE_IMAGE);
    }

    @Override
    public void setSenderToSend(ImageMessage item, SenderMessage message) {
        message.sender(Sender.MEDIA);
    }
}
