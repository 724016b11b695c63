/*
 * Handles one IPC request, using the given filter, and returns its IPCResult.
 */
package com.sankuai.meituan.multiprocess.ipc;

import com.sankuai.meituan.multiprocess.IPCResult;

public interface IPCProcessor {
    IPCResult process(IPCBaseService.Request2 request, IPCFilter filter);
}
