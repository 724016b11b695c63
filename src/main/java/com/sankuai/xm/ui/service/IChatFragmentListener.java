/*
 * Callbacks a chat screen implements to learn about sent, received, queried and deleted messages,
 * user and buddy lookups, pub menu changes and title changes. Status updates name a message only
 * by its uuid string, with an int code and status.
 */
package com.sankuai.xm.ui.service;

import com.sankuai.xm.ui.adapter.UIMessage;
import com.sankuai.xm.ui.entity.UIInfo;

import java.util.ArrayList;

public interface IChatFragmentListener {
    public void onSendMessageUIRes(UIMessage message);

    public void onSendMessageUIStatusRes(String msgUuid, int code, int status);

    public void onRecvMessageUIRes(ArrayList<UIMessage> message);

    public void onRecvMessageStatusUIRes(String msgUuid, int code, int status);

    public void onQueryMessageUIRes(int code, final ArrayList<UIMessage> message);

    public void onQueryUInfoRes(long uid, final UIInfo uIInfo);

    public void onGetBuddyList(final ArrayList<UIInfo> buddies);

    /**
     * getMsgLists is the only member here that returns data, so a caller can read the screen's
     * current message list.
     */
    public ArrayList<UIMessage> getMsgLists();

    public void onNotifyPubMenuChanges();

    public void onChatTitleChange(CharSequence info);

    public void onDeleteMessageRes(int code, String msgUuid);
}
