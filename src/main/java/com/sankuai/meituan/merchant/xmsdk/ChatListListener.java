package com.sankuai.meituan.merchant.xmsdk;

/**
 * Told when the chat list of the XM chat SDK changed ({@link ChatManager#addListener}).
 */
public interface ChatListListener {
    void onChatListChanged();
}
