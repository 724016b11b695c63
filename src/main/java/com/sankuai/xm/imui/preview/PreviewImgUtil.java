package com.sankuai.xm.imui.preview;

import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.imui.preview.entity.PhotoInfo;

/**
 * Turns picture messages into the entries the picture preview shows.
 */
public class PreviewImgUtil {

    /** The preview entry of message: its uuid, session category, urls, local files and type. */
    public static PhotoInfo messageToPhotoInfo(ImageMessage message) {
        PhotoInfo info = new PhotoInfo();
        if (message == null) {
            return info;
        }
        info.setMsgUUid(message.getMsgUuid());
        info.setCategory(message.getCategory());
        info.setThumbnailUrl(message.getThumbnailUrl());
        info.setNormalUrl(message.getNormalUrl());
        info.setOriginUrl(message.getOriginUrl());
        info.setThumbnailPath(message.getThumbnailPath());
        info.setPath(message.getPath());
        info.setType(message.getType());
        return info;
    }
}
