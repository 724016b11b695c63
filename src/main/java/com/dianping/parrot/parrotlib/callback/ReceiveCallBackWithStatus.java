package com.dianping.parrot.parrotlib.callback;

/**
 * Result of a message pull, with whether it went backwards (desc) and what started it.
 */
public interface ReceiveCallBackWithStatus<T> {

    /** What started a pull: the user (scrolling, opening the chat) or the polling service. */
    enum PullType {
        PULL,
        POLLING
    }

    void onReceive(T data, boolean desc, PullType type);

    void onReceiveError(String msg);
}
