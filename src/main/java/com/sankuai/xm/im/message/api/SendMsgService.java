package com.sankuai.xm.im.message.api;

import com.sankuai.xm.base.service.IService;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;

public interface SendMsgService extends IService {
    class Sender {
        public long senderUid;
        public String senderName;
    }

    /**
     * Returns 0 once the request is queued, otherwise an error code; the outcome arrives through
     * the callback.
     */
    int sendMessageWithHttp(IMMessage msgBody, Sender sender, SessionId sessionId, IMClient.SendMessageCallback callback);

    /**
     * Sends the message from sender in the session over the IM connection; returns 0 once it is
     * handed on, otherwise an error code.
     */
    int sendMessageWithSocket(IMMessage message, Sender sender, SessionId sessionId, boolean addSendQueue, IMClient.SendMessageCallback callback);
}
