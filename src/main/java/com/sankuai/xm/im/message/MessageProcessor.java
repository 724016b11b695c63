package com.sankuai.xm.im.message;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.IMConstant;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.handler.DataHandler;
import com.sankuai.xm.im.message.handler.GeneralMsgHandler;
import com.sankuai.xm.im.message.handler.IMsgHandler;
import com.sankuai.xm.im.message.handler.TTMsgHandler;
import com.sankuai.xm.im.message.handler.UnknownMsgHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends messages through their type's handler: the handler checks the message, then IMClient
 * stores it and sends it over the connection (see IMClient.sendMessage).
 */
public class MessageProcessor {

    private final Map<Integer, IMsgHandler> mHandlers = new HashMap<>();
    private final IMsgHandler mGeneralHandler;

    public MessageProcessor() {
        mGeneralHandler = new GeneralMsgHandler(this);
        mHandlers.put(IMConstant.Message.TYPE_UNKNOWN, new UnknownMsgHandler());
        mHandlers.put(IMConstant.Message.TYPE_DATA, new DataHandler(this));
        mHandlers.put(IMConstant.Message.TYPE_TT, new TTMsgHandler(this));
    }

    /** The handler of the message type; types without one of their own share the general handler. */
    public IMsgHandler getMsgHandler(int msgType) {
        IMsgHandler handler = mHandlers.get(msgType);
        return handler != null ? handler : mGeneralHandler;
    }

    /**
     * Sends the message once its handler finds it ready; returns the handler's error code, else
     * IMClient's. IMClient sends at once, so addSendQueue changes nothing here.
     */
    public int sendMessage(IMMessage message, boolean addSendQueue, IMClient.SendMessageCallback callback) {
        if (message == null) {
            return 10011;
        }
        int ret = getMsgHandler(message.getMsgType()).prepare(message);
        if (ret != 0) {
            return ret;
        }
        return IMClient.getInstance().sendMessage(message, false, callback);
    }
}
