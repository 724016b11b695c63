/*
 * Contract for sending new messages, resending stored ones, and handling incoming messages and
 * their acknowledgements.
 */
package com.sankuai.xm.pub.switchs;

import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.data.PubMsgInfo;

public interface MessageSwitch
{
    public int sendMessage(PubMessage message);
    public int resendMessage(PubMsgInfo message);
    public void onRecMessage(PubMsgInfo message);
    /**
     * Acknowledgements identify a message by id, sender and category.
     */
    public void onAckMessage(long msgId, long sender, int category);
}
