/*
 * Listener told of a status change as an integer code.
 */
package com.dianping.sharkpush;

public interface SharkPushListener {
    public void onStatusChanged(int status);
}
