/*
 * Declares the operations a chat message sender offers: loading history, sending many kinds of
 * message, deleting, resending, forwarding, retracting, marking read and updating status. Every
 * method returns void, so results can only come back through the listener or callback argument.
 * Most take a BusinessCardCallback, while loadHistory uses MessageSendListener,
 * sendLocationMessage uses GroupSendCallback, sendMessage uses the parrot
 * ReceiveCallBackWithStatus, and updateChatStatus takes none.
 */
package unnamed;

import com.dianping.parrot.parrotlib.callback.ReceiveCallBackWithStatus;

public interface ChatMessageSender {

    void loadHistory(ChatMessage message, MessageSendListener diaposticChatMessageListener);

    void queryMessage(String shopid, BusinessCardCallback callback);

    void sendEmoji(String shopid, String userid, BusinessCardCallback callback);

    void sendCommand(int clientType, String shopid, String type, BusinessCardCallback callback);

    void deleteMessage(String quickreplyname, BusinessCardCallback callback);

    void onMessageDeleted(BusinessCardCallback callback);

    void resendMessage(BusinessCardCallback callback);

    void setMessageTop(boolean isTop, BusinessCardCallback callback);

    void updateMessageStatus(int size, int startId, BusinessCardCallback callback);

    /**
     * Unlike most send methods, this one is addressed by sender and receiver ids plus an input
     * state rather than by a shop and user pair.
     */
    void sendTextMessage(String fromuid, String touid, int inputstate, BusinessCardCallback callback);

    void sendImageMessage(String shopid, String userid, BusinessCardCallback callback);

    void sendVoiceMessage(String shopid, String userid, int type, String text, BusinessCardCallback callback);

    void sendVideoMessage(String userid, String shopid, int type, BusinessCardCallback callback);

    void sendFileMessage(String immerchantid, String imclientid, int status, BusinessCardCallback callback);

    /**
     * Unlike the other send methods, this one reports through GroupSendCallback.
     */
    void sendLocationMessage(String shopid, String userid, String entrysource, String bizid, GroupSendCallback callback);

    void sendLinkMessage(String imShopId, String imUserId, String clientType, BusinessCardCallback callback);

    /**
     * Despite the name, the parameters are a group type with a limit and offset, which look like
     * paging values, not message content.
     */
    void sendRedPacket(int chatgrouptype, int limit, int offset, BusinessCardCallback callback);

    void sendCardMessage(String shopid, String userid, String messageids, BusinessCardCallback callback);

    void sendTemplateMessage(int gruopId, String quickreplyname, BusinessCardCallback callback);

    void sendSystemMessage(int groupId, BusinessCardCallback callback);

    void cancelSending(BusinessCardCallback callback);

    void forwardMessage(String shopid, String userId, BusinessCardCallback callback);

    void retractMessage(String shopId, BusinessCardCallback callback);

    void onMessageRead(BusinessCardCallback callback);

    void markRead(String immerchantid, String imclientid, BusinessCardCallback callback);

    /**
     * Uses the parrot library's status callback instead of BusinessCardCallback.
     */
    void sendMessage(ChatSession chatMessage, ReceiveCallBackWithStatus callback);

    /**
     * The only method without a callback, so a caller gets no completion or failure signal from
     * it.
     */
    void updateChatStatus(String shopid, String userid, int status);

}
