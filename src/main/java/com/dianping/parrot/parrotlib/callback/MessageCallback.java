/*
 * Listener for message events; refresh and receive pass ImMessageData, while read passes only a
 * string.
 */
package com.dianping.parrot.parrotlib.callback;

import com.dianping.models.ImMessageData;

public interface MessageCallback {

    void onRefresh(ImMessageData imMessageData);

    /**
     * 接收回调
     */
    void onReceive(ImMessageData imMessageData);

    /**
     * 消息已读回调
     */
    void onRead(String imMessageData);

}
