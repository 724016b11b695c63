/*
 * Listens for connectivity-change broadcasts and forwards each real change to ConnectManager on an
 * IO thread; ConnectManager.init registers it.
 */
package com.sankuai.xm.live.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.live.connect.ConnectManager;
import com.sankuai.xm.live.connect.ConnectStatus;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

public class NetworkReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6890494865271678406L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect = NetworkReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16546798)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16546798);
        } else if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
            // Registering for this action delivers the last sticky broadcast at once; skipping it
            // keeps registration alone from marking the connection lost or sending a
            // network-change notice.
            if (isInitialStickyBroadcast()) {
                return;
            }
            // Network presence is sampled here on the broadcast thread, before the hop, so the
            // worker acts on the state at broadcast time.
            final boolean hasNetWork = NetMonitor.hasNetwork(context);
            ThreadPoolScheduler.getInstance().runOnIOThread(new Runnable() {
                @Override
                public void run() {
                    // Losing the network first sets NONE_NET, which listeners see, and then the
                    // connection client is told of the change; when the network is present only
                    // the client is notified.
                    if (!hasNetWork) {
                        ConnectManager.getInstance().setConnectStatus(ConnectStatus.NONE_NET);
                    }
                    ConnectManager.getInstance().notifyNetworkChange();
                }
            });
        }
    }
}
