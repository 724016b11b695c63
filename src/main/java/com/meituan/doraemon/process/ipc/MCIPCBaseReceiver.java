/*
 * Defines broadcast receivers whose only work is to log that the receiving process is alive, with
 * the process name taken from MCProcessManager. The base class does the logging. The nested
 * MCIPCReceiver through MCIPCReceiver5 add nothing but their own changeQuickRedirect field, so
 * each is a distinct receiver class that shares the same onReceive.
 */
package com.meituan.doraemon.process.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.process.MCProcessManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCIPCBaseReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MCIPCBaseReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        // When PatchProxy reports support, the broadcast is handed to accessDispatch and the log
        // line below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "022fdb8d6c182649b51237f79ca1b5ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "022fdb8d6c182649b51237f79ca1b5ac");
            return;
        }
        // The intent and its action are ignored, so every broadcast produces the same log line.
        MCLog.i(TAG, "process alive, name=" + MCProcessManager.getCurrentProcessName(context));
    }

    public static class MCIPCReceiver extends MCIPCBaseReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
    }



    public static class MCIPCReceiver1 extends MCIPCBaseReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class MCIPCReceiver2 extends MCIPCBaseReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class MCIPCReceiver3 extends MCIPCBaseReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class MCIPCReceiver4 extends MCIPCBaseReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class MCIPCReceiver5 extends MCIPCBaseReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
