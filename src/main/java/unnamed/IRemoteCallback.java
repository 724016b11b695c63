package unnamed;

import com.sankuai.meituan.multiprocess.IIPCCallback;
import com.sankuai.meituan.multiprocess.IPCResult;

/**
 * How a processor of an IPC request answers the calling process later: the service hands itself
 * in as this. Each returns false when the caller's binder is dead and nothing was sent.
 */
public interface IRemoteCallback {
    boolean notifySuccess(IIPCCallback callback, IPCResult result);

    boolean notifyFail(IIPCCallback callback, IPCResult result);
}
