/*
 * Callback interface that receives an IPCRemoteException through its single method.
 */
package unnamed;

import com.meituan.msc.common.process.ipc.IPCRemoteException;

public interface RemoteErrorListener {
    void onRemoteError(IPCRemoteException exception);
}
