package com.dianping.parrot.parrotlib.callback;

/**
 * Result of a message request.
 */
public interface ReceiveCallBack<T> {
    void onReceive(T data);

    void onReceiveError(String msg);
}
