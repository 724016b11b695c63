/*
 * Receives broadcasts and only logs that the receiving process is alive, together with that
 * process's name. The six nested subclasses add only their own changeQuickRedirect field and
 * inherit onReceive unchanged, so each gives a separate receiver class name that behaves exactly
 * like the base.
 */
package com.sankuai.meituan.multiprocess.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MCProcessManager;
import unnamed.MPLogger;

public class IPCBaseReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-53191208947745629L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2423276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2423276);
        } else {
            // Logs under the fixed tag MCIPCBaseReceiver; the intent's action and extras are not
            // read.
            MPLogger.debugTagged("MCIPCBaseReceiver", "process alive, name=" + MCProcessManager.getCurrentProcessName());
        }
    }

    /**
     * Same behaviour as IPCBaseReceiver; the redeclared static field hides the parent's field
     * instead of sharing it.
     */
    public static class IPCReceiver5 extends IPCBaseReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class IPCReceiver4 extends IPCBaseReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class IPCReceiver3 extends IPCBaseReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class IPCReceiver2 extends IPCBaseReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class IPCReceiver1 extends IPCBaseReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class IPCReceiver extends IPCBaseReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
