package com.sankuai.xm.imui.common.view.message;

import com.sankuai.xm.imui.session.entity.UIMessage;

/**
 * 消息旁区域(显示消息状态区域)
 */
@Deprecated
public interface IMsgSideView {

    /**
     * 绑定UIMessage时通知更新
     *
     * @param message UIMessage
     */
    void onBindMsg(UIMessage message);

    /**
     * IM状态变化时通知此方法
     *
     * @param message IM消息模型
     */
    void onUpdateMsgStatus(UIMessage message);

    /**
     * 对端已读时会通知此方法
     *
     * @param message IM消息模型
     */
    void onUpdateOppositeStatus(UIMessage message);

    /**
     * 文件状态有变化则通知此方法
     *
     * @param message IM消息模型
     */
    void onUpdateFileStatus(UIMessage message);
}
