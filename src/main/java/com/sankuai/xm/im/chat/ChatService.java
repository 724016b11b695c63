package com.sankuai.xm.im.chat;

/**
 * The one-to-one or group chat the user has open (0 means none): a message that arrives in it is
 * read at once and does not count as unread.
 */
public class ChatService {
    private static volatile ChatService sInstance = null;
    private long mChatId = 0;
    private short mPeerAppid = 0;
    private boolean mGroup = false;

    public static ChatService getInstance() {
        if (sInstance == null) {
            synchronized (ChatService.class) {
                if (sInstance == null) {
                    sInstance = new ChatService();
                }
            }
        }
        return sInstance;
    }

    private ChatService() {
    }

    public synchronized void joinChat(long chatId, short peerAppid, boolean isGroup) {
        mChatId = chatId;
        mPeerAppid = peerAppid;
        mGroup = isGroup;
    }

    public synchronized void leaveChat(long chatId, short peerAppid, boolean isGroup) {
        if (isInChat(chatId, peerAppid, isGroup)) {
            mChatId = 0;
            mPeerAppid = 0;
            mGroup = false;
        }
    }

    /** Whether this chat is the one open; a group is matched by its id alone. */
    public synchronized boolean isInChat(long chatId, short peerAppid, boolean isGroup) {
        if (mChatId == 0 || mChatId != chatId || mGroup != isGroup) {
            return false;
        }
        return isGroup || mPeerAppid == peerAppid;
    }
}
