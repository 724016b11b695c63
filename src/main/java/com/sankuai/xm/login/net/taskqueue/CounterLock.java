/*
 * Signals between threads without losing a notify that arrives before the wait. notifyLocker
 * raises a counter and wakes one waiter. waitLocker blocks for up to the timeout only when the
 * counter is zero, then resets it, so several notifies fold into a single wakeup.
 */
package com.sankuai.xm.login.net.taskqueue;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CounterLock
{
    static {
        a.c(3744492717230446845L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public Object mObject;

    /**
     * Number of notifies since the last waitLocker, read and reset only while holding mObject.
     */
    public long mNotifyCount;

    public CounterLock()
    {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7827862)) {
            mObject = new Object();
            mNotifyCount = 0;
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7827862);
        }
    }

    public void notifyLocker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13054920)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13054920);
            return;
        }
        synchronized (mObject)
        {
            ++mNotifyCount;
            mObject.notify();
        }
    }

    public void waitLocker(long timeoutMillis) {
        if (PatchProxy.isSupport(new Object[]{timeoutMillis}, this, changeQuickRedirect, 15781576)) {
            PatchProxy.accessDispatch(new Object[]{timeoutMillis}, this, changeQuickRedirect, 15781576);
            return;
        }
        synchronized (mObject)
        {
            if (mNotifyCount == 0) {
                waitSignalSafe(timeoutMillis);
            }

            // Reset even after a timeout, so the next wait again blocks until a fresh notify.
            mNotifyCount = 0;
        }
    }

    private void waitSignalSafe(long timeout) {
        if (PatchProxy.isSupport(new Object[]{timeout}, this, changeQuickRedirect, 7454096)) {
            PatchProxy.accessDispatch(new Object[]{timeout}, this, changeQuickRedirect, 7454096);
            return;
        }
        // Object.wait(0) would wait with no limit, so a zero or negative timeout returns at once;
        // an interrupt simply ends the wait.
        if (timeout > 0) {
            try {
                mObject.wait(timeout);
            } catch (InterruptedException e) {
            }
        }
    }
}
