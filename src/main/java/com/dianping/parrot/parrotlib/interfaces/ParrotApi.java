/*
 * Declares the messaging operations a client can call. These fetch messages by id range, page,
 * single id, type, sender, unread state or history, send a ParrotMessage, and read or update one
 * message's status. Every method returns void, so fetch results come back only through the
 * callback argument each fetch takes. updateMessageStatus is the one operation with no callback at
 * all.
 */
package com.dianping.parrot.parrotlib.interfaces;

import com.dianping.parrot.parrotlib.callback.ReceiveCallBack;
import com.dianping.parrot.parrotlib.callback.ReceiveCallBackWithStatus;
import com.dianping.parrot.parrotlib.callback.SendCallBack;
import com.dianping.parrot.parrotlib.callback.StatusCallBack;

public interface ParrotApi {
    void requestMessageRange(int idFrom, int idTo, int idLastRead, ReceiveCallBack callback);

    void requestMessagePage(int appId, int idLastRead, ReceiveCallBack callback);

    void requestMessageById(int id, ReceiveCallBack callback);

    void requestMessageByType(int type, String fromId, ReceiveCallBack callback);

    void requestMessages(ReceiveCallBack callback);

    /**
     * Pulls through the given PullReceiver and delivers results through a status-aware callback.
     */
    void pullWithStatus(PullReceiver pullReceiver, ReceiveCallBackWithStatus callBackWithStatus);

    void sendMessage(ParrotMessage message, SendCallBack callback);

    void requestMessagesByUser(String fromId, ReceiveCallBack callback);

    void updateMessageStatus(String messageId, String fromId, int currentStatus);

    void queryMessageStatus(String msgId, String fromId, StatusCallBack callback);

    void requestMessageDetail(String msgId, String fromId, String url, ReceiveCallBack callback);

    void setAutoRequest(boolean shouldAutoRequest, ReceiveCallBack callback);

    void requestUnread(ReceiveCallBack callback);

    void requestUnreadByUser(String fromId, ReceiveCallBack callback);

    void requestHistory(ReceiveCallBack callback);

    void requestHistoryByUser(String fromId, ReceiveCallBack callback);
}
