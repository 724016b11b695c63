/*
 * Relays IMClient send callbacks to every SendMessageUIListener held by MessageTransferManager,
 * calling them in list order on the thread that delivered the callback; onAttached and
 * onMediaStatusChanged forward nothing.
 */
package com.sankuai.xm.ui.service;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;

import java.util.List;

public class ImKitSendMessageCallBack implements IMClient.SendMediaMessageCallback {
    @Override
    public void onAttached(IMMessage message) {

    }

    @Override
    public void onSuccess(IMMessage message) {
        // The listener list is fetched again on each callback rather than cached, so each event
        // reaches whatever listeners are registered at that moment.
        List<SendMessageUIListener> sendMessageListeners = MessageTransferManager.getInstance().getSendMessageListeners();
        for (SendMessageUIListener l : sendMessageListeners) {
            l.onSuccess(message);
        }
    }

    @Override
    public void onFailure(IMMessage message, int code) {
        // The failure code is passed through unchanged to each listener.
        List<SendMessageUIListener> sendMessageListeners = MessageTransferManager.getInstance().getSendMessageListeners();
        for (SendMessageUIListener l : sendMessageListeners) {
            l.onFailure(message, code);
        }
    }

    @Override
    public void onStatusChanged(IMMessage message, int status) {
        List<SendMessageUIListener> sendMessageListeners = MessageTransferManager.getInstance().getSendMessageListeners();
        for (SendMessageUIListener l : sendMessageListeners) {
            l.onStatusChanged(message, status);
        }
    }

    @Override
    public void onProgress(MediaMessage message, double progress, double total) {
        // progress and total are forwarded as received, with no ratio computed here.
        List<SendMessageUIListener> sendMessageListeners = MessageTransferManager.getInstance().getSendMessageListeners();
        for (SendMessageUIListener l : sendMessageListeners) {
            l.onProgress(message, progress, total);
        }
    }

    @Override
    public void onMediaStatusChanged(MediaMessage message, int status) {

    }
}
