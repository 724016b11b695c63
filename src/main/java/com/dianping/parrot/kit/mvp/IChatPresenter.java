/*
 * Declares the operations a chat screen's presenter offers: opening a session for one customer and
 * shop with onCreate, pulling, sending and resending messages, and handling quick replies,
 * guess-like suggestions, robot status, business cards, chat icons and input state.
 */
package com.dianping.parrot.kit.mvp;

import com.dianping.models.BusinessCardDO;
import com.dianping.models.ImOrderPermissionDO;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.parrotlib.callback.ReceiveCallBackWithStatus;

import java.util.Vector;

import unnamed.BusinessCardCallback;

/**
 * Desc: 消息交互逻辑类
 */
public interface IChatPresenter extends IPresenter {

    /**
     * 建立连接 创建session
     *
     * @param customerId        顾客id
     * @param shopId            商家id
     * @param bizId             业务id
     * @param shopName          商户名
     * @param peerName          顾客名（KA命名没有1111这种名字）
     * @param peerLogo          顾客头像
     * @param shopAccountType   subAccountType
     *                                          0：老板号
     *                                          1: 子账号
     *                                          2: 分部账号
     * @param shopAccountName   商名号名称
     */
    void onCreate(String customerId,
                  String shopId,
                  String bizId,
                  String shopName,
                  String peerName,
                  String peerLogo,
                  int shopAccountType,
                  String shopAccountName,
                  String asSource);

    /**
     * Takes no customer or shop id, so the conversation it pulls for can only come from state the
     * implementation already holds.
     */
    void pullNewMessage();

    /**
     * 拉取消息
     */
    void pullMessage(int count, boolean bool, boolean hasUnRead, ReceiveCallBackWithStatus.PullType pullType);

    /**
     * 发送预览地址，直接发送预览点成功后发送的图片
     */
    void sendMessagePreview(BaseMessage message);

    /**
     * 实际发送消息
     *
     * @param message 消息对象
     */
    void sendMessage(BaseMessage message);

    void sendMessages(Vector<BaseMessage> messages);


    /**
     * 重新发送失败的消息
     */
    void reSendMessage(BaseMessage mMessage);

    void queryQuickReply(boolean isFirst);

    void queryQuickReplyGroup();

    void guessClick(String answer, String questionId, int position);

    void insertQuickReplay(String questionId);

    void updateChatStatus();

    /**
     * doEdit and quickEdit share action, replyId and extra; doEdit carries free-text content where
     * quickEdit carries a questionId.
     */
    void doEdit(String content, String action, int replyId, String extra);

    void quickEdit(String action, String questionId, int replyId, String extra);

    void queryGuessLike(String bizId, String cityId);

    void queryRobotStatus(String appId, String shopIdStr);

    /**
     * Takes the same appId and shopIdStr as queryRobotStatus, plus the status value to set.
     */
    void updateRobotStatus(String appId, String shopIdStr, int status);
    /**
     * Returns nothing; the business card reaches the caller only through the BusinessCardCallback
     * typed with BusinessCardDO.
     */
    void getBusinessCard(BusinessCardCallback<BusinessCardDO> callback);
    void doGetOnlineChatFunctions();
    /**
     * Uses the same callback type as getBusinessCard, here carrying ImOrderPermissionDO.
     */
    void getDespositPermission(BusinessCardCallback<ImOrderPermissionDO> callback);
    void queryChatIcons(String shopId, String userId, String bizId);
    void getFiledList(String shopId, String userId);

    void updateInputState(String shopId, String userId, int state);
    void getGrayStatus(int shopAccountType, String accountType, String accountId);
}
