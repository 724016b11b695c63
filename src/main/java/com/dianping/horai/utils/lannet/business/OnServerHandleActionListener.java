/*
 * Server callbacks for queue actions, data requests and client connections; each gets a Reply to
 * answer through and an OnDataListener to fetch API1Data from.
 */
package com.dianping.horai.utils.lannet.business;

import com.dianping.horai.model.QueueInfo;
import com.dianping.horai.utils.lannet.core.Reply;

public interface OnServerHandleActionListener {
    void onHandleQueueAction(QueueInfo queueInfo,int code, Reply reply, OnDataListener dataListener);
    void onHandleDataAction(int code,int clientType,Reply reply, OnDataListener dataListener);
    void onConnect(int shopId, int clientType, Reply reply, OnDataListener dataListener);
}
