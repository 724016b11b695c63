/*
 * Sends a ParrotMessage and reports the outcome through a SendCallBack.
 */
package com.dianping.parrot.parrotlib.interfaces;

import com.dianping.parrot.parrotlib.callback.SendCallBack;

public interface MessageCallbackHandler {
    void sendMessage(ParrotMessage message, SendCallBack callback);
}
