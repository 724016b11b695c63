package com.sankuai.xm.ui.service;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;

/**
 * Listener the screens register with MessageTransferManager to follow the messages they send.
 */
public interface SendMessageUIListener {
    /**
     * Called before a message is sent; returning false stops the send.
     */
    boolean onPrepare(IMMessage message);

    void onSuccess(IMMessage message);

    void onFailure(IMMessage message, int code);

    void onStatusChanged(IMMessage message, int status);

    void onProgress(MediaMessage message, double progress, double total);
}
