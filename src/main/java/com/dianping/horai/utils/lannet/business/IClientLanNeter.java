/*
 * Client side of the LAN link: connect to a shop's server at an IP and port and register listeners
 * for the link, broadcasts and server-driven actions, then send messages with per-message reply
 * listeners.
 */
package com.dianping.horai.utils.lannet.business;

import com.dianping.horai.utils.lannet.ClientLanNeter;
import com.dianping.horai.utils.lannet.core.OnReceiveListener;
import com.dianping.horai.utils.lannet.core.OnServerConnectListener;
import com.dianping.horai.utils.lannet.data.Message;

public interface IClientLanNeter {
    void connect(int shopId,String IP, int port, OnServerConnectListener listener, ClientLanNeter.OnBroadcastReceiveListener broadcastReceiveListener, OnClientHandleActionListener clientHandleActionListener);
    void disConnect();

    void send(Message message, OnReceiveListener listener);


}
