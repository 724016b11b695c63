/*
 * Declares a tunnel connection's lifecycle (reconnect, disconnect, heartbeat), socket access,
 * packet sending, event handling and message passing.
 */
package com.dianping.nvnetwork.tunnel;

import android.os.Message;

import java.net.Socket;

public interface TunnelConnection {

    void reconnect();

    void disconnect();

    void startHeartbeat();

    Socket getSocket();

    void setSocket(Socket socket);

    void sendPacket(TunnelPacket packet) throws Exception;

    void handleEvent(TunnelEvent evt);

    void sendMessage(Message message);

}
