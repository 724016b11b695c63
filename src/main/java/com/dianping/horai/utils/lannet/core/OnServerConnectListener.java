/*
 * Connect-state callback; NettyClient passes failure reasons as text, such as the disconnect
 * message.
 */
package com.dianping.horai.utils.lannet.core;

public interface OnServerConnectListener {
    void onConnectSuccess();
    void onConnectFailed(String msg);
}
