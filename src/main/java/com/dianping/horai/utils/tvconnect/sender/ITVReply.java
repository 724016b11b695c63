/*
 * Defines a reply channel to one TV client.
 */
package com.dianping.horai.utils.tvconnect.sender;

public interface ITVReply {
    /**
     * type is one of the ITVDataSender codes.
     */
    void replyClient(int type, String data);

    boolean isActive();

    String getAddress();
}
