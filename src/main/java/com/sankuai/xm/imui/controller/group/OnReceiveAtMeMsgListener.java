package com.sankuai.xm.imui.controller.group;

import com.sankuai.xm.im.message.bean.IMMessage;

import java.util.List;

/**
 * 是否有@我的消息
 */
public interface OnReceiveAtMeMsgListener {

    /**
     * 收到@我的消息回调
     */
    void onAtMe(List<IMMessage> messages);
}
