package com.sankuai.xm.ui.service;

import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.UIInfo;

import java.util.List;

/**
 * Session list screens register this with ListenerManager to hear about changed and deleted
 * sessions and about card info that arrives for them.
 */
public interface ISessionListFragmentListener {
    void onChatListChange(List<UIChatlistInfo> chats);

    void onChatListDelete(List<UIChatlistInfo> chats);

    void onQueryUIInfoRes(long infoId, UIInfo info);
}
