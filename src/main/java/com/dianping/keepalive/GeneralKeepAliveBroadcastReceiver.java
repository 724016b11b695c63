/*
 * Receives broadcasts and, only for the keep-alive action defined in GeneralKeepAliveService, runs
 * doKeepAliveJob, which writes a business log entry.
 */
package com.dianping.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BusinessLogger;

public class GeneralKeepAliveBroadcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-400184178180336030L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ChangeQuickRedirect changeQuickRedirect = GeneralKeepAliveBroadcastReceiver.changeQuickRedirect;
        // A patched method takes the call through PatchProxy and returns before the normal body
        // runs.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 970059)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 970059);
            return;
        }

        // A null intent or any other action is ignored; comparing from the constant side also
        // handles a null action without an exception.
        if (intent != null) {
            String action = intent.getAction();
            if (GeneralKeepAliveService.ACTION_KEEP_ALIVE_DO_JOB.equals(action)) {
                doKeepAliveJob(context);
            }
        }
    }

    /**
     * Logs one business entry per keep-alive broadcast and has no other effect.
     */
    private void doKeepAliveJob(Context context) {
        ChangeQuickRedirect changeQuickRedirect = GeneralKeepAliveBroadcastReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6475499)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6475499);
            return;
        }

        BusinessLogger.logBusiness("doKeepAliveJob: ");
    }
}
