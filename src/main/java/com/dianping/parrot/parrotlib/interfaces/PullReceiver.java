/*
 * Issues one pull and reports results through a status-aware callback.
 */
package com.dianping.parrot.parrotlib.interfaces;

import com.dianping.parrot.parrotlib.callback.ReceiveCallBackWithStatus;

public interface PullReceiver {
    void sendPull(ReceiveCallBackWithStatus callBackWithStatus);
}
