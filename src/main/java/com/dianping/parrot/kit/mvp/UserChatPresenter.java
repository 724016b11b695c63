/*
 * Presenter for the user chat list screen. It passes list, status, tab and config requests to the
 * ChatMessageSender created in the constructor, and sends the asynchronous results back to
 * IUserChatView. List results arrive through one of three callbacks: the presenter itself, which
 * passes true to the view; the callBack field, which passes false; or an anonymous callback in
 * queryShopChatGroupListInit, which also logs the items. Every list success or failure re-arms
 * PollingService with a weak reference to this presenter. Each group-list request reads
 * chatGroupType, which starts at 1.
 */
package com.dianping.parrot.kit.mvp;

import com.dianping.models.ChatGroupTypeDTO;
import com.dianping.models.ImUserChatConfig;
import com.dianping.models.ShopChatGroupItemDo;
import com.dianping.networklog.Logan;
import com.meituan.android.paladin.a;

import java.lang.ref.WeakReference;

import unnamed.BusinessCardCallback;
import unnamed.ChatMessageSender;
import unnamed.ImChatApiImpl;

public class UserChatPresenter implements IUserChatListPresenter, BusinessCardCallback<ShopChatGroupItemDo[]> {

    static {
        a.c(999460157815680641L);
    }

    /**
     * Receives every result; the callbacks also call its getContext for PollingService, so it must
     * be non-null whenever a response arrives.
     */
    public IUserChatView userChatView;
    public ChatMessageSender data;

    /**
     * Read when each request is made, so setChatGroupType affects the next request and not one
     * already sent.
     */
    public int chatGroupType = 1;

    public UserChatPresenter(IUserChatView userChatView) {
        this.userChatView = userChatView;
        data = new ImChatApiImpl();
    }

    @Override
    public void pollingUserChatList(int offset, int limit) {
        // Polling always uses the presenter's own callback, so the view sees the flag true, the
        // same as a limit-0 group-list query.
        data.sendRedPacket(getChatGroupType(), offset, limit, (BusinessCardCallback<ShopChatGroupItemDo[]>) this);
    }

    @Override
    public void updateChatStatus(String userId, String shopId, int messageStatus) {
        data.updateChatStatus(userId, shopId, messageStatus);
    }

    @Override
    public void pullUserChatList(int offset, int limit) {
        // A limit of exactly 0 selects the presenter's own callback (view flag true). Any other
        // limit selects callBack (flag false). For example, pullUserChatList(20, 0) reports with
        // true and pullUserChatList(0, 20) reports with false.
        if (limit == 0)
            data.updateMessageStatus(offset, limit, (BusinessCardCallback) this);
        else
            data.updateMessageStatus(offset, limit, callBack);
    }

    @Override
    public void queryShopChatGroupList(int offset, int limit) {
        // Uses the same limit rule as pullUserChatList, but sends the current chatGroupType with
        // the request.
        if (limit == 0) {
            data.sendRedPacket(getChatGroupType(), offset, limit, (BusinessCardCallback<ShopChatGroupItemDo[]>) this);
        } else {
            data.sendRedPacket(getChatGroupType(), offset, limit, callBack);
        }
    }

    @Override
    public void setChatGroupType(int chatGroupType) {
        this.chatGroupType = chatGroupType;
    }

    public int getChatGroupType() {
        return chatGroupType;
    }

    @Override
    public void shopChatGroupType() {
        // On error the view receives null in place of the array, so showTab has to accept both.
        data.cancelSending(new BusinessCardCallback<ChatGroupTypeDTO[]>() {

            @Override
            public void onReceive(ChatGroupTypeDTO[] chatGroupTypeDTOs) {
                userChatView.showTab(chatGroupTypeDTOs);
            }

            @Override
            public void onReceiveError(String error) {
                userChatView.showTab(null);
            }
        });
    }

    @Override
    public void userChatListConfig() {
        data.onMessageRead(new BusinessCardCallback<ImUserChatConfig>() {

            @Override
            public void onReceive(ImUserChatConfig imUserChatConfig) {
                // A null config is treated like an error: setRightTitle gets false and no config.
                if (imUserChatConfig != null) {
                    userChatView.setRightTitle(true, imUserChatConfig);
                } else {
                    userChatView.setRightTitle(false, null);
                }
            }

            @Override
            public void onReceiveError(String error) {
                userChatView.setRightTitle(false, null);
            }
        });
    }

    @Override
    public void queryShopChatGroupListInit(int offset, int limit) {
        // A request is sent only when limit is 0; any other limit does nothing. The request always
        // passes 0 as its limit.
        if (limit == 0)
            data.sendRedPacket(getChatGroupType(), offset, 0, new BusinessCardCallback<ShopChatGroupItemDo[]>() {
                @Override
                public void onReceive(ShopChatGroupItemDo[] shopChatGroupItemDos) {
                    // Uses the same polling rule as the presenter's onReceive, but the view is
                    // told through the one-argument success overload.
                    if (shopChatGroupItemDos.length > 0) {
                        PollingService.setUserChatListPollingTime(userChatView.getContext(),
                                new WeakReference<>(UserChatPresenter.this), shopChatGroupItemDos[0].rangeTime);
                    } else {
                        PollingService.setUserChatListPollingTime(userChatView.getContext(),
                                new WeakReference<>(UserChatPresenter.this), PollingService.userChatPollingTime);
                    }
                    userChatView.onGetUserChatListSuccess(shopChatGroupItemDos);
                    // Logging runs after the view update and catches everything, so a failing
                    // toJson only produces a fixed log line and never reaches the caller.
                    try {
                        StringBuilder builder = new StringBuilder();
                        for (ShopChatGroupItemDo shopChatGroupItemDo : shopChatGroupItemDos) {
                            builder.append(shopChatGroupItemDo.toJson());
                        }
                        Logan.w("queryShopChatGroupList:" + builder.toString(), 3);
                    } catch (Exception e) {
                        Logan.w("queryShopChatGroupList exception", 3);
                    }
                }

                @Override
                public void onReceiveError(String error) {
                    // Errors go through the presenter's own onReceiveError, so the failure reaches
                    // the view with the flag true.
                    UserChatPresenter.this.onReceiveError(error);
                }
            });
    }

    /**
     * Callback for requests with a non-zero limit. It reports to the view with the flag false,
     * where the presenter's own callback uses true.
     */
    public BusinessCardCallback<ShopChatGroupItemDo[]> callBack = new BusinessCardCallback<ShopChatGroupItemDo[]>() {
        @Override
        public void onReceiveError(String error) {
            // On failure, polling is re-armed with the default PollingService.userChatPollingTime
            // before the view is told.
            PollingService.setUserChatListPollingTime(userChatView.getContext(),
                    new WeakReference<>(UserChatPresenter.this), PollingService.userChatPollingTime);
            userChatView.onGetUserChatListFail(error, false);
        }

        @Override
        public void onReceive(ShopChatGroupItemDo[] shopChatGroupItemDos) {
            // The first item's rangeTime sets the next polling interval. An empty array falls back
            // to the default interval.
            if (shopChatGroupItemDos.length > 0) {
                PollingService.setUserChatListPollingTime(userChatView.getContext(),
                        new WeakReference<>(UserChatPresenter.this), shopChatGroupItemDos[0].rangeTime);
            } else {
                PollingService.setUserChatListPollingTime(userChatView.getContext(),
                        new WeakReference<>(UserChatPresenter.this), PollingService.userChatPollingTime);
            }
            userChatView.onGetUserChatListSuccess(shopChatGroupItemDos, false);
        }
    };

    @Override
    public void onDestroy() {

    }

    @Override
    public void onReceiveError(String error) {
        // Same failure handling as callBack, except the view gets the flag true.
        PollingService.setUserChatListPollingTime(userChatView.getContext(),
                new WeakReference<>(UserChatPresenter.this), PollingService.userChatPollingTime);
        userChatView.onGetUserChatListFail(error, true);
    }

    @Override
    public void onReceive(ShopChatGroupItemDo[] shopChatGroupItemDos) {
        // As in callBack, the first item's rangeTime drives polling. For example, [itemA, itemB]
        // polls at itemA.rangeTime, and [] polls at the default.
        if (shopChatGroupItemDos.length > 0) {
            PollingService.setUserChatListPollingTime(userChatView.getContext(),
                    new WeakReference<>(UserChatPresenter.this), shopChatGroupItemDos[0].rangeTime);
        } else {
            PollingService.setUserChatListPollingTime(userChatView.getContext(),
                    new WeakReference<>(UserChatPresenter.this), PollingService.userChatPollingTime);
        }
        userChatView.onGetUserChatListSuccess(shopChatGroupItemDos, true);
    }

    @Override
    public String getShopId() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getShopLogo() {
        return null;
    }

    @Override
    public String getShopName() {
        return null;
    }

    @Override
    public String getUserLogo() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }
}
