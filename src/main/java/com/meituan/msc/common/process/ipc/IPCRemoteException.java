package com.meituan.msc.common.process.ipc;

/**
 * Raised when a call made to another process over IPC fails, on the remote side or on the way.
 */
public class IPCRemoteException extends Exception {

    public IPCRemoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
