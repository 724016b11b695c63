/*
 * Starts a service in a way that fits the Android version, and supplies a small service that
 * briefly promotes itself to the foreground. startForegroundCompat uses startForegroundService on
 * Android O and later and startService below that, and it turns any thrown failure into a log
 * line. InnerService, once created, makes sure a silent notification channel exists, calls
 * startForeground with an empty notification, and then stops itself at once. Its onDestroy removes
 * that notification. Each method with a PatchProxy check hands the call to a registered
 * replacement when one exists, and then skips its own body.
 */
package com.sankuai.merchant.voice.v2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LogUtil;

public class ServiceForegroundHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7712666147342383820L);
    }

    public static class InnerService extends Service {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.app.Service
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override // android.app.Service
        public void onCreate() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13609737)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13609737);
                return;
            }
            super.onCreate();
            try {
                // Below Android O no channel or notification is made, and the service goes
                // straight to stopSelf.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
                    // The channel is only created when it is missing. Once a channel exists, the
                    // app cannot change its sound or importance, so edits here do not reach
                    // installs that already have it.
                    if (notificationManager.getNotificationChannel("merchant_default") == null) {
                        // Importance 1 is NotificationManager.IMPORTANCE_MIN. Passing a null sound
                        // makes the channel silent.
                        NotificationChannel notificationChannel = new NotificationChannel("merchant_default", "其它", 1);
                        notificationChannel.setSound(null, null);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    // The notification uses a fixed id and an empty title and text. Any exception
                    // from the channel or foreground calls is swallowed by the catch below.
                    startForeground(-37201, new Notification.Builder(getApplicationContext(), "merchant_default").setContentTitle("").setContentText("").build());
                }
            } catch (Throwable unused) {
            }
            // stopSelf runs whether or not the try block succeeded, so the service never stays
            // running after onCreate.
            stopSelf();
        }

        @Override // android.app.Service
        public void onDestroy() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1946950)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1946950);
                return;
            }
            // Passing true removes the foreground notification as well as the foreground state.
            stopForeground(true);
            super.onDestroy();
        }
    }

    public static void startForegroundCompat(@NonNull Context context, @NonNull Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1170752)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1170752);
        } else if (context != null && intent != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android O and later, a service started this way must call startForeground
                    // soon after it starts, or the system stops the app. InnerService does this in
                    // onCreate.
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Throwable unused) {
                // The failure is only logged. The caller gets no exception and no return value, so
                // it cannot tell that the service did not start.
                LogUtil.error("ServiceForegroundHelper", "oppo background service bug");
            }
        }
    }
}
