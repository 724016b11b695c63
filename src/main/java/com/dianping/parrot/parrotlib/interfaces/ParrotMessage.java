/*
 * Describes one message: its sender, recipient, app id, content, type, extra data, width and
 * height. The message can send itself, and updateMessage returns a ParrotMessage built from a
 * string.
 */
package com.dianping.parrot.parrotlib.interfaces;

import com.dianping.parrot.parrotlib.callback.SendCallBack;

public interface ParrotMessage {
    String getToId();

    int getAppId();

    String getMessage();

    String getFromId();

    String getType();

    String getExtraData();

    int getWidth();

    int getHeight();

    void sendMessage(SendCallBack callback);

    ParrotMessage updateMessage(String msgString);
}
