/*
 * Declares the contract for group at-me tracking: incoming messages are announced under a short
 * source type, AtMeInfo records are inserted, deleted or queried per session, and listeners
 * subscribe per source type.
 */
package com.sankuai.xm.ui.service;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.controller.group.OnReceiveAtMeMsgListener;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;

import java.util.List;

public interface GroupAtService {

    void notifyReceiveAtMeMsg(short sourceType, List<IMMessage> imMessages);

    void insertAtMeInfo(AtMeInfo atMeInfo);

    void deleteAtMeInfo(SessionId sessionId);

    /**
     * This overload also takes a message id, so it can target a single message within the session.
     */
    void deleteAtMeInfo(SessionId sessionId, String messageId);

    /**
     * Returns nothing itself; the list is handed to the callback.
     */
    void queryAtMeInfoList(SessionId sessionId, Callback<List<AtMeInfo>> callback);

    void registerReceiveAtMeMsgListener(short sourceType, OnReceiveAtMeMsgListener onReceiveAtMeMsgListener);

    void unregisterReceiveAtMeMsgListener(short sourceType, OnReceiveAtMeMsgListener onReceiveAtMeMsgListener);
}
