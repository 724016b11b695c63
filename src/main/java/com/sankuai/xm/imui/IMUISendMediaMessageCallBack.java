package com.sankuai.xm.imui;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;

/**
 * Base of the kit's callbacks for a sent message (media ones included): each step does nothing
 * here, so a subclass overrides only the steps it follows.
 */
public class IMUISendMediaMessageCallBack implements IMClient.SendMediaMessageCallback {

    @Override
    public void onAttached(IMMessage message) {
    }

    @Override
    public void onSuccess(IMMessage message) {
    }

    @Override
    public void onStatusChanged(IMMessage message, int status) {
    }

    @Override
    public void onFailure(IMMessage message, int code) {
    }

    @Override
    public void onProgress(MediaMessage message, double progress, double total) {
    }

    @Override
    public void onMediaStatusChanged(MediaMessage message, int status) {
    }
}
