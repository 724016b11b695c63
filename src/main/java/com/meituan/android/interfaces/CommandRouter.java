/*
 * Chooses the Command that should handle a given CommandRequest.
 */
package com.meituan.android.interfaces;

public interface CommandRouter {
    Command getCommand(CommandRequest request);
}
