/*
 * Abstract IIPCCallback base that leaves the callback methods to subclasses and returns null from
 * asBinder, so instances supply no Binder of their own.
 */
package com.sankuai.meituan.multiprocess.ipc;

import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.multiprocess.IIPCCallback;

public abstract class IPCCallback implements IIPCCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IBinder asBinder() {
        return null;
    }
}
