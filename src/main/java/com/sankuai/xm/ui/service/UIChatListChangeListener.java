/*
 * Callback receiving the full chat list each time it changes, as an ArrayList.
 */
package com.sankuai.xm.ui.service;

import com.sankuai.xm.ui.entity.UIChatlistInfo;

import java.util.ArrayList;

public interface UIChatListChangeListener {
    /**
     * 会话列表发生变化时回调此接口.
     */
    public void onChatListChange(ArrayList<UIChatlistInfo> list);
}
