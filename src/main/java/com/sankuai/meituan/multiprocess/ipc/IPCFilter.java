/*
 * Decides, for each pairing of callback and result, whether to accept it, returning true to
 * accept.
 */
package com.sankuai.meituan.multiprocess.ipc;

import com.sankuai.meituan.multiprocess.IIPCCallback;
import com.sankuai.meituan.multiprocess.IPCResult;

public interface IPCFilter {
    boolean accept(IIPCCallback callback, IPCResult result);
}
