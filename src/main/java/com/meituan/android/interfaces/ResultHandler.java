/*
 * A single callback that receives each CommandResult handed to it.
 */
package com.meituan.android.interfaces;

public interface ResultHandler {
    void handerResult(CommandResult result);
}
