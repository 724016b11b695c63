package com.meituan.doraemon.process.ipc;

import com.sankuai.meituan.multiprocess.IPCResult;

/**
 * Handles one kind of IPC action arriving at the service. It returns the result for an action it
 * handles (answering later through the callback when it works asynchronously), or null for an
 * action that is not its own, so the next handler is asked.
 */
public interface IIPCEventHandler {
    IPCResult process(MCIPCBaseService.WorkerInfo info, IRemoteCallback callback);
}
