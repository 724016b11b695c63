package unnamed;

/**
 *  聊天消息接口
 */
public interface ChatMessage {

    /**
     * 获取消息来源 ID
     *
     * @return 来源 ID
     */
    String getFromId();

    /**
     * 获取消息目标 ID
     *
     * @return 消息目标 ID
     */
    String getToId();

    /**
     * 获取消息内容
     *
     * @return 消息内容
     */
    String getMessage();

    /**
     * 获取消息来源
     *
     * @return 消息来源
     */
    String getSource();

    /**
     * 获取消息类型
     *
     * @return 消息类型
     */
    String getType();

    /**
     * 获取 app ID
     *
     * @return app ID
     */
    int getAppId();

    /**
     * 获取宽度
     *
     * @return 宽度
     */
    int getWidth();

    /**
     * 获取高度
     *
     * @return 高度
     */
    int getHeight();

    /**
     * 获取额外信息
     *
     * @return 额外信息
     */
    String getExtraData();

    /**
     * 用新的消息内容更新原消息
     *
     * @param message 新消息的内容
     * @return 新的消息
     */
    ChatMessage updateMessage(String message);

    /**
     * 发送消息接口
     *
     * @param messageSendListener 发送消息回调接口
     */
    void sendMessage(MessageSendListener messageSendListener);
}
