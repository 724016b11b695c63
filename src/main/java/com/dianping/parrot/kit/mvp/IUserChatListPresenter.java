package com.dianping.parrot.kit.mvp;

/**
 * Presenter of the list of a shop's chats with users.
 */
public interface IUserChatListPresenter extends IPresenter {
    void pollingUserChatList(int offset, int limit);

    void updateChatStatus(String userId, String shopId, int messageStatus);

    void pullUserChatList(int offset, int limit);

    void queryShopChatGroupList(int offset, int limit);

    void queryShopChatGroupListInit(int offset, int limit);

    void setChatGroupType(int chatGroupType);

    void shopChatGroupType();

    void userChatListConfig();
}
