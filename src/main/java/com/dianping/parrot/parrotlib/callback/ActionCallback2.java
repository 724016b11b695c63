/*
 * Completion callback for an action, signalled plainly or with a message.
 */
package com.dianping.parrot.parrotlib.callback;

public interface ActionCallback2 {
    public void onDone();
    public void onDoneWithMessage(String msg);
}
