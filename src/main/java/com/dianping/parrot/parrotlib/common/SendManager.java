/*
 * Shared sender that logs each send, tells the callback the message is sending, then delegates to
 * a SendHelper, installing a DefaultSendHelper when none was set. It has the same flow as
 * AltSendManager but a different default helper.
 */
package com.dianping.parrot.parrotlib.common;

import android.util.Log;

import com.dianping.parrot.parrotlib.callback.SendStatusCallback;
import com.dianping.parrot.parrotlib.helper.DefaultSendHelper;
import com.dianping.parrot.parrotlib.interfaces.Message2;
import com.dianping.parrot.parrotlib.interfaces.MessageSender;
import com.dianping.parrot.parrotlib.interfaces.SendHelper;

public class SendManager implements MessageSender {

    /**
     * Holds the simple class name, "SendManager", used as the log tag.
     */
    private String tag;
    /**
     * volatile keeps the double-checked getInstance from handing out a partly built instance.
     */
    private static volatile SendManager instance;
    /**
     * Public and replaceable; stays null until set or until the first send creates the default.
     */
    public SendHelper sendHelper;

    public SendManager() {
        tag = SendManager.class.getSimpleName();
    }

    public static SendManager getInstance() {
        if (instance == null) {
            synchronized (SendManager.class) {
                if (instance == null) {
                    instance = new SendManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendMessage(Message2 msg, SendStatusCallback callback) {
        // With the tag "SendManager", the error-level log text reads "SendManagerSend".
        Log.e(tag, tag + "Send");

        if (callback != null) {
            callback.sending();
        }
        if (sendHelper == null) {
            sendHelper = new DefaultSendHelper();
        }
        sendHelper.send(msg, callback);
    }
}
