package com.sankuai.xm.ui.chatbridge.callback;

import android.content.Context;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.entity.ChatMsgMenuType;

/**
 * Handles the choice of an entry of a message's long-press menu.
 */
public interface OnMsgMenuListener {
    void onClick(Context context, ChatMsgMenuType menuType, String msgUuid, IMMessage msg);
}
