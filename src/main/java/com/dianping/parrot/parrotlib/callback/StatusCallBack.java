package com.dianping.parrot.parrotlib.callback;

/**
 * Answer to a message status query.
 */
public interface StatusCallBack {
    void onStatus(String messageId, int status);

    void onError(String msg);
}
