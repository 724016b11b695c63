/*
 * Lets a handler send a result code, index and data back to a client.
 */
package com.dianping.horai.utils.lannet.core;

/**
 * 回执
 */
public interface IReply {
    void replyClient(int resultCode, int index, String data);

    boolean isActive();

    String getAddress();
}
