package com.sankuai.xm.ui.service.internal.impl;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.controller.group.GroupController;
import com.sankuai.xm.imui.controller.group.OnReceiveAtMeMsgListener;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;
import com.sankuai.xm.ui.service.GroupAtService;

import java.util.List;

/**
 * GroupAtService of the kit: the @me records and listeners of the kit's GroupController.
 */
public class GroupAtServiceImpl implements GroupAtService {

    @Override
    public void notifyReceiveAtMeMsg(short sourceType, List<IMMessage> imMessages) {
        GroupController.getInstance().notifyReceiveAtMeMsg(sourceType, imMessages);
    }

    @Override
    public void insertAtMeInfo(AtMeInfo atMeInfo) {
        GroupController.getInstance().insertAtMeInfo(atMeInfo);
    }

    @Override
    public void deleteAtMeInfo(SessionId sessionId) {
        GroupController.getInstance().deleteAtMeInfo(sessionId);
    }

    /** The record of message messageId (message ids are unique, so the chat isn't needed to find it). */
    @Override
    public void deleteAtMeInfo(SessionId sessionId, String messageId) {
        GroupController.getInstance().deleteAtMeInfo(messageId);
    }

    @Override
    public void queryAtMeInfoList(SessionId sessionId, Callback<List<AtMeInfo>> callback) {
        GroupController.getInstance().queryAtMeInfoList(sessionId, callback);
    }

    @Override
    public void registerReceiveAtMeMsgListener(short sourceType, OnReceiveAtMeMsgListener onReceiveAtMeMsgListener) {
        GroupController.getInstance().registerReceiveAtMeMsgListener(sourceType, onReceiveAtMeMsgListener);
    }

    @Override
    public void unregisterReceiveAtMeMsgListener(short sourceType, OnReceiveAtMeMsgListener onReceiveAtMeMsgListener) {
        GroupController.getInstance().unregisterReceiveAtMeMsgListener(sourceType, onReceiveAtMeMsgListener);
    }
}
