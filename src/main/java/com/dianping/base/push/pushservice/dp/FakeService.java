/*
 * Runs an empty service that moves itself to the foreground as soon as it is created, stops itself
 * when started with the action "stop", and rejects binding. Each lifecycle method first asks the
 * Robust PatchProxy whether a patch is registered for it; if one is, the patch's result is used
 * and the method body is skipped.
 */
package com.dianping.base.push.pushservice.dp;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dianping.base.push.pushservice.PushConfig;
import com.dianping.util.ServiceForegroundHelper2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FakeService extends Service {
    /**
     * Robust patch hook checked at the top of every method; while it is null the plain method
     * bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("c4cd4a98122bb5d28da979501e727ed5");
    }

    @Override
    public void onCreate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cd0a9e56c08f65a1ee3a462d6ed17402", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cd0a9e56c08f65a1ee3a462d6ed17402");
            return;
        }
        super.onCreate();
        try {
            // Android O and later go through the helper; older releases build the notification
            // inline below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ServiceForegroundHelper2.startForeground(this);
            } else {
                // The id is Integer.MAX_VALUE because startForeground needs a nonzero id.
                // Honeycomb and later get a builder notification with empty title and text but the
                // configured small icon, and earlier releases get a bare Notification.
                startForeground(2147483647, Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new Notification.Builder(this).setContentTitle("").setContentText("").setSmallIcon(PushConfig.smallIcon.getIcon()).getNotification() : new Notification());
            }
        } catch (Exception e) {
            // Any failure to enter the foreground is only printed, so the service is still created
            // and keeps running.
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object[] objArr = {intent, new Integer(flags), new Integer(startId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4292302397188090d62675929fd77a71", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4292302397188090d62675929fd77a71")).intValue();
        }
        // The intent is null when the system restarts the service, so the null check comes first;
        // any other action leaves the service running.
        if (intent != null && "stop".equals(intent.getAction())) {
            stopSelf();
        }
        // The default start mode from Service is returned even after stopSelf.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fdbbccca5815537f3909a8ff49ec7cce", 4611686018427387904L)) {
            return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fdbbccca5815537f3909a8ff49ec7cce");
        }
        // Binding always fails unless a patch supplies a binder.
        throw new UnsupportedOperationException("fake service can't support bind operation.");
    }
}
