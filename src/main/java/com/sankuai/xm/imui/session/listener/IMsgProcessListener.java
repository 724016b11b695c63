package com.sankuai.xm.imui.session.listener;

import com.sankuai.xm.im.message.bean.IMMessage;

import java.util.List;

/**
 * Sees the messages of a chat screen (ListenerManager.registerMsgProcessListener, keyed by the
 * screen's chat activity id) each time it loads them, and may change the list it shows.
 */
public interface IMsgProcessListener {
    List<IMMessage> onProcessMessages(List<IMMessage> messages);
}
