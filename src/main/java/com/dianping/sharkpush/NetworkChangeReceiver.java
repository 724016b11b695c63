/*
 * Reacts to a broadcast by checking connectivity through NetworkUtils and logging the result. When
 * the device is connected, it queues message 1004 on the handler given at construction; when it is
 * not, it only logs.
 */
package com.dianping.sharkpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dianping.networklog.NetworkLogger;
import com.dianping.nvnetwork.util.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The handler given at construction must be non-null, because onReceive uses it whenever a
     * connection is seen.
     */
    private Handler mHandler;

    public NetworkChangeReceiver(Handler handler) {
        Object[] objArr = {handler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bff0bcdaeb04e8f607d28c3d114fa2c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bff0bcdaeb04e8f607d28c3d114fa2c1");
        } else {
            this.mHandler = handler;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6d7f4db522c772746b262ad495247c6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6d7f4db522c772746b262ad495247c6c");
            return;
        }
        boolean isConnected = NetworkUtils.isConnected(context);
        // The log entry is written for both outcomes.
        NetworkLogger.log("NetworkChange, is Connected ? " + isConnected, 11);
        if (isConnected) {
            // Removing any pending 1004 first keeps at most one such message queued, even when
            // several broadcasts arrive quickly.
            this.mHandler.removeMessages(1004);
            // The message carries arg1 0 and arg2 1.
            this.mHandler.sendMessage(this.mHandler.obtainMessage(1004, 0, 1));
        }
    }
}
