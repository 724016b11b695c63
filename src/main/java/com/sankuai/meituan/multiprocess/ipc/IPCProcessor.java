package com.sankuai.meituan.multiprocess.ipc;

import com.sankuai.meituan.multiprocess.IPCResult;

/**
 * Turns one IPC request, checked against a filter, into an IPCResult.
 */
public interface IPCProcessor {
    IPCResult process(IPCBaseService.IPCRequest request, IPCFilter filter);
}
