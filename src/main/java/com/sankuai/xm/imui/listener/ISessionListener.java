package com.sankuai.xm.imui.listener;

import com.sankuai.xm.im.IMClient;

/**
 * Told of changed and deleted sessions (of every channel), once registered with ListenerManager.
 */
public interface ISessionListener extends IMClient.OnSessionChangeListener {
}
