/*
 * Contract for sending string data over a websocket and checking whether it is connected.
 */
package com.meituan.mmp.dev.devtools.websocket;

public interface WebSocketClient {
    void send(String data);

    boolean isConnected();
}
