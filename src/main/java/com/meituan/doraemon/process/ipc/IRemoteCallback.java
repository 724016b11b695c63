package com.meituan.doraemon.process.ipc;

import com.sankuai.meituan.multiprocess.IIPCCallback;
import com.sankuai.meituan.multiprocess.IPCResult;

/**
 * Answers an asynchronous IPC call back to the process that made it.
 */
public interface IRemoteCallback {
    void notifySuccess(IIPCCallback callback, IPCResult result);

    void notifyFail(IIPCCallback callback, IPCResult result);
}
