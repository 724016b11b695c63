package com.dianping.parrot.kit.mvp;

import android.content.Context;

import com.dianping.models.ChatGroupTypeDTO;
import com.dianping.models.ImUserChatConfig;
import com.dianping.models.ShopChatGroupItemDo;

/**
 * The view of the chat list that UserChatPresenter fills.
 */
public interface IUserChatView {
    void onGetUserChatListSuccess(ShopChatGroupItemDo[] items);

    void onGetUserChatListSuccess(ShopChatGroupItemDo[] items, boolean isRefresh);

    void onGetUserChatListFail(String message, boolean isRefresh);

    void showTab(ChatGroupTypeDTO[] tabs);

    void setRightTitle(boolean isVisible, ImUserChatConfig config);

    IUserChatListPresenter getPresenter();

    Context getContext();
}
