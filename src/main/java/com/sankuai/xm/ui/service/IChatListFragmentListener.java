/*
 * Callbacks for a chat-list screen covering list changes, user info lookups, connection state and
 * chat deletion results.
 */
package com.sankuai.xm.ui.service;

import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.UIInfo;

import java.util.ArrayList;

public interface IChatListFragmentListener {
    public void onChatListChange(ArrayList<UIChatlistInfo> list);

    public void onQueryUIInfoRes(long uid, final UIInfo uIInfo);

    /**
     * Connection state arrives as three separate no-argument calls rather than one state value.
     */
    public void onConnected();

    public void onConnecting();

    public void onDisconnected();

    /** errorCode 0 when the chat was deleted. */
    public void onDeleteChatRes(int errorCode, UIChatlistInfo uiChatInfo);
}
