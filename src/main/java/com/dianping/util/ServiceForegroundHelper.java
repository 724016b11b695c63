/*
 * Starts services and moves them to the foreground across Android versions. On O and later,
 * startService defers startForegroundService until the main thread is idle; below O it calls
 * startService at once. A service started the O way must soon call startForeground itself.
 * startForeground meets that by creating a low-importance channel for the service class and
 * posting a blank notification under one fixed ID.
 */
package com.dianping.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

public class ServiceForegroundHelper {

    private static final int FOREGROUND_SERVICE_NOTIFICATION_ID = -37201;
    public static void startService(@NonNull final Context context, @NonNull final Intent serviceIntent) {
        // Guards callers that pass null despite the annotations.
        if (context == null || serviceIntent == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Looper mainLooper = context.getMainLooper();
            // On O and later, the start waits until the main thread's message queue goes idle,
            // so the calling thread does not need a Looper.
            mainLooper.getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(serviceIntent);
                    }
                    // Returning false removes the handler after its first run, so the service is
                    // started once.
                    return false;
                }
            });
        } else {
            context.startService(serviceIntent);
        }
    }

    public static void startForeground(@NonNull final Service service) {
        try {
        if (service != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each service class gets its own channel; a class named PushService uses
            // default_dp_PushService as both id and name.
            String channelId = "default_dp_" + service.getClass().getSimpleName();
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelId,
                        NotificationManager.IMPORTANCE_LOW));
            }
            Notification notification = new NotificationCompat.Builder(service,
                    channelId).setSmallIcon(service.getApplicationInfo().icon).setContentTitle("").setContentText("")
                    .build();
            // The same negative ID is used by every service that calls this helper.
            service.startForeground(FOREGROUND_SERVICE_NOTIFICATION_ID, notification);
        }
        } catch (Throwable e) {
            // Any failure is only printed, so callers never see an exception from this method.
            e.printStackTrace();
        }
    }
}
