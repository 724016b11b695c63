/*
 * One step in the service's handler chain; a code 0 result ends the chain.
 */
package com.sankuai.meituan.multiprocess.ipc;

import com.sankuai.meituan.multiprocess.IPCResult;

import unnamed.IRemoteCallback;

public interface Processor {

    IPCResult process(IPCBaseService.Request2 request, IRemoteCallback callback);
}
