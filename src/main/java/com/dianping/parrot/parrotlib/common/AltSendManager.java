/*
 * Shared sender that tells the callback a message is sending, then passes the message and callback
 * to a SendHelper, creating an AltSendHelper if none was set. The sending() call comes first, so
 * listeners see that state before the helper reports any outcome.
 */
package com.dianping.parrot.parrotlib.common;

import com.dianping.parrot.parrotlib.callback.SendStatusCallback;
import com.dianping.parrot.parrotlib.helper.AltSendHelper;
import com.dianping.parrot.parrotlib.interfaces.Message2;
import com.dianping.parrot.parrotlib.interfaces.MessageSender;
import com.dianping.parrot.parrotlib.interfaces.SendHelper;

public class AltSendManager implements MessageSender{

    /**
     * volatile lets the double-checked getInstance skip the lock once the instance is published.
     */
    private static volatile AltSendManager instance;

    /**
     * Public so callers can install their own helper before sending; otherwise the first send
     * fills it.
     */
    public SendHelper sendHelper;

    public static AltSendManager getInstance() {
        if (instance == null) {
            synchronized (AltSendManager.class) {
                if (instance == null) {
                    instance = new AltSendManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendMessage(Message2 msg, SendStatusCallback callback) {

        if (callback != null) {
            callback.sending();
        }

        if(sendHelper == null){
            sendHelper = new AltSendHelper();
        }
        sendHelper.send(msg,callback);
    }
}
