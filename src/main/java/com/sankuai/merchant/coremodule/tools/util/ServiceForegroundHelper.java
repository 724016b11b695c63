/*
 * Starts services in a way that suits the running Android version, and puts services into the
 * foreground with a blank notification. startServiceCompat uses startForegroundService on Android
 * O and later and startService below that. Android requires a service started the first way to
 * call startForeground soon, and startForegroundCompat does that on O and later and then launches
 * InnerService. InnerService enters the foreground under the same id, stops itself, and clears its
 * foreground state on destroy. Each start path catches Throwable, so callers see no exception when
 * a start fails.
 */
package com.sankuai.merchant.coremodule.tools.util;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ServiceForegroundHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ServiceForegroundHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0408d7171a74eb0e4d6e3d7190289f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0408d7171a74eb0e4d6e3d7190289f4", new Class[0], Void.TYPE);
        }
    }

    public static void startServiceCompat(Context context, Intent intent) {
        // Does nothing if either argument is null. Any Throwable from the start call is caught and
        // only logged, so callers cannot tell whether the service started.
        if (PatchProxy.isSupport(new Object[]{context, intent}, null, changeQuickRedirect, true, "b3ddb3d18ae89bbb44c1996d50850a1b", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, null, changeQuickRedirect, true, "b3ddb3d18ae89bbb44c1996d50850a1b", new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else if (context != null && intent != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Throwable e) {
                Log.e("ServiceForegroundHelper", "oppo background service bug");
            }

        }
    }

    // Android O 及以上：以空通知将服务置于前台，并启动 InnerService
    public static void startForegroundCompat(Service service) {
        if (PatchProxy.isSupport(new Object[]{service}, null, changeQuickRedirect, true, "59966d4c0d63220e4b334e048618ac02", 4611686018427387904L, new Class[]{Service.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{service}, null, changeQuickRedirect, true, "59966d4c0d63220e4b334e048618ac02", new Class[]{Service.class}, Void.TYPE);
        } else if (service != null) {
            try {
                // Below Android O the version check fails, so nothing is shown or started even
                // though the notification is built.
                Notification notification = new Notification();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    service.startForeground(-37201, notification);
                    // InnerService repeats startForeground with the same id and then stops itself
                    // right away.
                    service.startService(new Intent(service, ServiceForegroundHelper.InnerService.class));
                }

            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * A short-lived service that cannot be bound: it enters the foreground once when created and
     * then stops itself.
     */
    public static class InnerService extends Service {
        public static ChangeQuickRedirect changeQuickRedirect;

        public InnerService() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd33ce29e626ac3b4431be70a54c365d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd33ce29e626ac3b4431be70a54c365d", new Class[0], Void.TYPE);
            }
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa407b72b7d3449129da61f0c0e388b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa407b72b7d3449129da61f0c0e388b1", new Class[0], Void.TYPE);
            } else {
                super.onCreate();

                try {
                    // A failure here is ignored, and stopSelf still runs.
                    this.startForeground(-37201, new Notification());
                } catch (Throwable ignored) {
                }

                // Stopping from onCreate ends the service as soon as it starts, which leads to
                // onDestroy below.
                this.stopSelf();
            }
        }

        @Override
        public void onDestroy() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ed217715338aa152209291414449869", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ed217715338aa152209291414449869", new Class[0], Void.TYPE);
            } else {
                // Passing true also removes the notification posted by startForeground, before the
                // superclass teardown runs.
                this.stopForeground(true);
                super.onDestroy();
            }
        }
    }
}
