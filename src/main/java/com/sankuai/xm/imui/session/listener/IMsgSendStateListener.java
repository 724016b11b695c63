package com.sankuai.xm.imui.session.listener;

import com.sankuai.xm.im.message.bean.IMMessage;

/**
 * Told when a session screen has sent a message (ListenerManager.addMsgSendStateListener, keyed by
 * the session's id key, or GLOBAL_KEY for all): code is IMUIManager's SEND_* result.
 */
public interface IMsgSendStateListener {
    void onMsgSendState(IMMessage message, int code);
}
