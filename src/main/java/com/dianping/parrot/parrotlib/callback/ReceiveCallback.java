/*
 * Generic listener receiving a MESSAGE payload or an error string.
 */
package com.dianping.parrot.parrotlib.callback;

public interface ReceiveCallback<MESSAGE> {
    public void onReceive(MESSAGE datas);

    public void onReceiveError(String msg);
}
