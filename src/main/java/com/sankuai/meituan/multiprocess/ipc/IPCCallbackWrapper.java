/*
 * Receives results on the caller's side of an async IPC call and passes them to a local
 * IPCCallback. success first restores the extras with readBundle, which reverses the service's
 * writeBundle, and logs how long that took. fail passes the result on unchanged.
 */
package com.sankuai.meituan.multiprocess.ipc;

import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.sankuai.meituan.multiprocess.IIPCCallback;
import com.sankuai.meituan.multiprocess.IPCResult;

import unnamed.BundleTransferUtils;
import unnamed.MPLogger;

public class IPCCallbackWrapper extends IIPCCallback.Stub {
    static {
        com.meituan.android.paladin.a.c(-1651771715061949738L);
    }

    public IPCCallback callback;

    public IPCCallbackWrapper(@NonNull IPCCallback callback) {
        this.callback = callback;
    }

    @Override
    public void success(IPCResult result) throws RemoteException {
        long s = SystemClock.elapsedRealtime();
        result.setExtras(BundleTransferUtils.readBundle(result.getExtras()));
        MPLogger.logTagged("IPCCallbackWrapper", "receiver cost:" + (SystemClock.elapsedRealtime() - s));
        callback.success(result);
    }

    @Override
    public void fail(IPCResult result) throws RemoteException {
        callback.fail(result);
    }
}
