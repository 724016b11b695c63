/*
 * Callback handed each Message; NettyClient.init passes one to the Dispatcher.
 */
package com.dianping.horai.utils.lannet.core;

import com.dianping.horai.utils.lannet.data.Message;

public interface OnReceiveListener {
    void handleReceive(Message msg);
}
