/*
 * Server side of the LAN link: init starts it with multi-login and TV-connect configs and reports
 * its state to a listener; broadcast sends messages until shutDown.
 */
package com.dianping.horai.utils.lannet.business;

import com.dianping.horai.utils.lannet.ServerLanNeter;
import com.dianping.horai.utils.lannet.data.Message;
import com.dianping.horai.utils.multilogin.IMultiLoginConfig;
import com.dianping.horai.utils.tvconnect.ITVConnectConfig;

public interface IServerLanNeter {

    void init(ServerLanNeter.OnInitStateListener listener,IMultiLoginConfig multiLoginConfig,ITVConnectConfig tvConnect);
    void broadcast(Message msg);
    void shutDown();
}
