package unnamed;

import com.dianping.parrot.parrotlib.callback.ReceiveCallBackWithStatus;

/**
 * Chat operations. Results come back through the supplied callback rather than as return values.
 */
public interface ChatMessageSender {

    void loadHistory(ImMessageChannel imMessageChannel, ImMessage imMessage);

    void queryMessage(String queryId, ImDataCallback callback);

    void sendEmoji(String conversationId, String emoji, ImDataCallback callback);

    void sendCommand(int commandType, String commandData, String conversationId, ImDataCallback callback);

    void deleteMessage(String message, ImDataCallback callback);

    void onMessageDeleted(ImDataCallback callback);

    void resendMessage(ImDataCallback callback);

    void setMessageTop(boolean isTop, ImDataCallback callback);

    void updateMessageStatus(int messageId, int status, ImDataCallback callback);

    void sendTextMessage(String text, String extra, int flag, ImDataCallback callback);

    void sendImageMessage(String path, String thumbnail, ImDataCallback callback);

    void sendVoiceMessage(String path, String name, int duration, String thumbnail, ImDataCallback callback);

    void sendVideoMessage(String path, String thumbnail, int duration, ImDataCallback callback);

    void sendFileMessage(String path, String name, int bytes, ImDataCallback callback);

    /**
     * Unlike the other send methods, this one reports through ImSendGroupCallback, and it takes
     * its coordinates as strings.
     */
    void sendLocationMessage(String content, String address, String lon, String lat, ImSendGroupCallback callback);

    void sendLinkMessage(String info, String link, String thumbnail, ImDataCallback callback);

    void sendRedPacket(int text, int code, int flag, ImDataCallback callback);

    void sendCardMessage(String subject, String greeting, String route, ImDataCallback callback);

    void sendTemplateMessage(int id, String aesKey, ImDataCallback callback);

    void sendSystemMessage(int type, ImDataCallback callback);

    void cancelSending(ImDataCallback callback);

    void forwardMessage(String message, String target, ImDataCallback callback);

    void retractMessage(String message, ImDataCallback callback);

    void onMessageRead(ImDataCallback callback);

    void markRead(String conversationId,String id, ImDataCallback callback);

    /**
     * Uses the parrot library's status callback instead of ImDataCallback.
     */
    void sendMessage(ImPullChannel imPullChannel, ReceiveCallBackWithStatus receiveCallBackWithStatus);

    /**
     * Takes no callback, so the caller gets no result or error back.
     */
    void updateChatStatus(String id,String statusInChat,int imPullChannel);

}
