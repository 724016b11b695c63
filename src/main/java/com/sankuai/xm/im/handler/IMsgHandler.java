/*
 * Common contract for message-type handlers: sending, resending, receiving single and group
 * messages, and acknowledgement.
 */
package com.sankuai.xm.im.handler;

import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.data.MsgInfo;

public interface IMsgHandler {
    int sendMessage(IMMessage message);

    int resendMessage(MsgInfo msgInfo);

    void onRecvMessage(MsgInfo msgInfo);

    void onRecvGrpMessage(MsgInfo msgInfo);

    void onAckMessage(int i, long j);
}
