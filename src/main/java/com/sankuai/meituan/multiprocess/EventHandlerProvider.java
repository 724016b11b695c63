/*
 * Supplies the default IPCProcessor that handles events in the main process.
 */
package com.sankuai.meituan.multiprocess;

import com.sankuai.meituan.multiprocess.ipc.IPCProcessor;

public interface EventHandlerProvider {
    IPCProcessor getDefaultMainProcessEventHandler();
}
