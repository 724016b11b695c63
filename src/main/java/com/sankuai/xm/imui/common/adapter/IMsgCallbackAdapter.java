package com.sankuai.xm.imui.common.adapter;

import com.sankuai.xm.imui.session.entity.UIMessage;

import java.util.List;

/**
 * A true return from either send callback suppresses something. Before sending it blocks the send;
 * after sending it keeps the message out of the list.
 */
public interface IMsgCallbackAdapter {

    /**
     * 发送 {@link UIMessage} 之前的回调
     *
     * @param message UI消息模型
     * @return 如果返回true, 消息不会被发送
     */
    boolean onPreSendMessage(UIMessage message);

    /**
     * 发送 {@link UIMessage} 成功或者失败回调
     *
     * @param result  消息发送结果
     * @param message UI消息模型
     * @return 如果返回true, 消息列表不会展示此消息
     */
    boolean onPostSendMessage(int result, UIMessage message);

    /**
     * 查询消息返回结果
     *
     * @param result 查询Database返回值
     * @param list   message列表
     */
    void onQueryMessageListResult(int result, List<UIMessage> list);

    /**
     * 加载消息列表完成
     *
     * @param isSucess 是否成功
     */
    void onLoadMessageFinished(boolean isSucess);
}
