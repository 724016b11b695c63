/*
 * Callback receiving the new unread total as an int.
 */
package com.sankuai.xm.ui.service;

public interface UnreadCountChangedListener {
    /**
     * 收到消息时，未读数(+1)发生变化，会回调此接口.
     *
     * @param count
     */
    public void onUnreadCountChanged(int count);
}
