package com.sankuai.xm.ui.entity;

/**
 * The entries a message's long-press menu can offer. SessionSetting registers per session and
 * message type which of them show, and the label and OnMsgMenuListener of each.
 */
public enum ChatMsgMenuType {
    /** 复制: copy the message text. */
    COPY,
    /** 删除: delete the message locally. */
    DELETE,
    /** 撤回: recall a message the user sent. */
    CANCEL
}
