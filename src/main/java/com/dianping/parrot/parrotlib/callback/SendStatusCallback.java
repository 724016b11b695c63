/*
 * Listener for each outcome of one send, from in progress through completion, errors, timeout,
 * denial, illegal content and blocking.
 */
package com.dianping.parrot.parrotlib.callback;

import com.dianping.models.ImMessageTipDo;

public interface SendStatusCallback {


    /**
     * Both send managers call this before handing the message on.
     */
    public void sending();

    public void sendError(String msg);

    public void sendComplete(String msg);

    public void sendTimeout(String msg);

    public void noAccess(String localMessage, int code);

    public void sendIllegality(ImMessageTipDo msg, String reason);

    public void blackBlock(String msg);
}
