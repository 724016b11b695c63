package com.sankuai.xm.ui.service;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.entity.UIInfo;

import java.util.List;

/**
 * The chat screen registers this with ListenerManager under its chat activity id to hear about
 * received and deleted messages, card info and title changes, and to hand out the messages shown.
 */
public interface ISessionFragmentListener {
    void onRcvMessageUIRes(List<IMMessage> messages);

    void onDeleteMessageRes(int code, String msgUuid);

    void onQueryUInfoRes(long infoId, UIInfo info);

    void onChatTitleChange(CharSequence title);

    List<IMMessage> getMsgLists();
}
