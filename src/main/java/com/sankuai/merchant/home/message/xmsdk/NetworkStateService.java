/*
 * Keeps a NetWorkReceiver registered for connectivity changes while the service is alive,
 * registering it in onCreate and unregistering it in onDestroy, so network codes reach
 * XmSdkManager only while the service runs. onBind returns null, so binding clients get no
 * interface and the service works only when started.
 */
package com.sankuai.merchant.home.message.xmsdk;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkStateService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NetWorkReceiver netWorkReceiver;

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7047, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7047, new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        this.netWorkReceiver = new NetWorkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.netWorkReceiver, filter);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7048, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7048, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The null check covers an onDestroy that runs when onCreate never created a receiver, for
        // example when a patch replaced onCreate.
        if (this.netWorkReceiver != null) {
            unregisterReceiver(this.netWorkReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
