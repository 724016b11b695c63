/*
 * Callbacks the chat page implements so presenter and delivery code can change what is shown:
 * adding, updating and deleting messages, toasts and dialogs, quick-reply panels, robot status,
 * popups and icons. ExecutorDelivery posts addMessages, addPushMessage and isLastPosition to the
 * main thread and calls the single-message methods directly on its caller's thread. getPresenter
 * links the page back to its IChatPresenter.
 */
package com.dianping.parrot.kit.mvp;

import android.content.Context;

import com.dianping.models.ImChatIconDO;
import com.dianping.models.ImCommonResponseDO;
import com.dianping.models.ImMessageTipDo;
import com.dianping.models.ImNativeOperateResponse;
import com.dianping.models.MerchantGuessLikeItemDO;
import com.dianping.models.QuickReplyGroupDO;
import com.dianping.models.QuickReplyListDo;
import com.dianping.models.RobotAutoReplayStatuVO;
import com.dianping.models.UserInfoFiledDO;
import com.dianping.parrot.kit.commons.model.BaseMessage;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Desc:实际页面
 */
public interface IView {

    void addMessage(BaseMessage baseMessage);

    /**
     * ExecutorDelivery.getContext returns this reference as is whenever a view is set.
     */
    WeakReference<Context> getWeakReferenceContext();

    /**
     * From ExecutorDelivery, isShow is its isShowEnd flag as read when the posted Runnable runs.
     */
    void addMessages(List<BaseMessage> list, boolean isShow);

    /**
     * From ExecutorDelivery, isShow is the isLastPosition result taken just before this call on
     * the main thread.
     */
    void addPushMessage(List<BaseMessage> list, boolean isShow);

    void updateMessageCommon(BaseMessage message);

    void showToast(String msg);

    void onComplete();

    void resetPollingTime(int pollingTime);

    void setVideoExplorationEntries(MerchantGuessLikeItemDO[] merchantGuessLikeItemDOs);

    void updateReadStatusByIds(String[] readMessageIds);

    /**
     * ExecutorDelivery calls this after sorting the message's tips.
     */
    void updateMessageFromPush(BaseMessage message);

    void deleteMessage(BaseMessage message);

    void reSendMessage(BaseMessage message);

    boolean hasMessageId(String messageId);

    BaseMessage getLastMessage();

    String getLastMessageId();

    String getFirstMessageId();

    void notifyOnEditSucceed(ImCommonResponseDO response);

    void notifyOnEditFailed(String msg);

    void notifyIfNeedReplace(String quickReply, String mQuestionId, int adapterPosition, String extra);

    void sendIllegality(BaseMessage mMessage, ImMessageTipDo imMessageTip);

    void fillQuickGroupLayout(QuickReplyGroupDO[] quickReplyGroupDOs);

    void fillQuickLayout(QuickReplyListDo quickReplyListDo);

    void removeHintShow();

    boolean sendCompleted(BaseMessage mMessage);


    boolean checkSubscriptionNotificationMessage(BaseMessage message);

    /**
     * ExecutorDelivery checks by message object through this method, not through the string-based
     * hasMessageId.
     */
    boolean hasMessageById(BaseMessage message);

    void updateMessageForSubscriptionNotificationMessage(BaseMessage message);

    boolean isLastPosition();

    void setTipsOverChatInputBox(String tips);

    void hidePlus();

    void releasePlusBtn();

    void showRobot(RobotAutoReplayStatuVO statu);

    void updateRobot(ImNativeOperateResponse imNativeOperateResponse, int sourceType, boolean shouldToast);

    void showTimeout(String message, boolean chatBtnEnable);

    void showBlackDialog(String message);

    void showDoubleDialog(String message, int type);

    void endEdit();

    void showPopView(int position);

    void dismissPop();

    void setPopupMenuFields(UserInfoFiledDO[] businessCardInfoList);

    void hasAccess(boolean b);
    void setChatIcons(ImChatIconDO[] icons);
    public void setGrayPolicy(boolean status);
    public void setAvatarJumpUrl(String url);

    IChatPresenter getPresenter();
}
