/*
 * Checks whether an IMMessage supports automatic download and performs that download.
 */
package com.sankuai.xm.im.message;

import com.sankuai.xm.im.message.bean.IMMessage;

public interface MessageAutoDownloader {
    void autoDownload(IMMessage message);

    boolean supportAutoDownload(IMMessage message);
}
