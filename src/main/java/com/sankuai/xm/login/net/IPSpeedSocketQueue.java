/*
 * Provides one process-wide instance of a SocketQueueBase subclass whose worker thread is named
 * speed, created lazily on the first getInstance call.
 */
package com.sankuai.xm.login.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IPSpeedSocketQueue extends SocketQueueBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the unsynchronized first null check in getInstance sees a fully built instance.
     */
    private static volatile IPSpeedSocketQueue sInstance;

    public static IPSpeedSocketQueue getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "2af08ab6afca60180e84d731d0480cf2", 4611686018427387904L)) {
            return (IPSpeedSocketQueue) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "2af08ab6afca60180e84d731d0480cf2");
        }
        // Double-checked locking: the second check inside the class lock stops two racing callers
        // from each creating a queue.
        if (sInstance == null) {
            synchronized (IPSpeedSocketQueue.class) {
                if (sInstance == null) {
                    sInstance = new IPSpeedSocketQueue();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getThreadName() {
        return "speed";
    }
}
