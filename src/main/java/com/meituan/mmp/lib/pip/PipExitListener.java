/*
 * Receives the reason when MMPPipManager ends a session.
 */
package com.meituan.mmp.lib.pip;

public interface PipExitListener {
    boolean onExit(MMPPipExitReason pipExitReason);
}
