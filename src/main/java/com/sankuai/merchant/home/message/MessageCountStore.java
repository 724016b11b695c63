package com.sankuai.merchant.home.message;

/**
 * The unread count of the message tab as the app knows it between two badge loads: opening a
 * category takes its unread messages off at once.
 */
public class MessageCountStore {
    private static final MessageCountStore INSTANCE = new MessageCountStore();

    private int unreadCount;

    private MessageCountStore() {
    }

    public static MessageCountStore getInstance() {
        return INSTANCE;
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    public synchronized void setUnreadCount(int unreadCount) {
        this.unreadCount = Math.max(0, unreadCount);
    }

    /** Takes count read messages off; the count never goes below zero. */
    public synchronized void reduceUnreadCount(int count) {
        setUnreadCount(this.unreadCount - count);
    }
}
