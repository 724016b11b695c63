/*
 * On Android 8.0 and later, puts a service into the foreground with a silent notification on a
 * channel named after the service's class. startForegroundNotification derives the channel id, has
 * createNotificationChannel make the channel only if it does not exist yet, then posts the
 * notification. On older versions both methods do nothing.
 */
package com.dianping.live.live.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.dianping.util.DPLog;

public class ServiceForegroundHelper2 {

    public static void startForegroundNotification(@NonNull Service service) {
        if (service == null) return;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // For a service class with simple name X the id is "default_dp_X". The channel
                // name passed along is replaced when the channel is created.
                String channelId = "default_dp_"+service.getClass().getSimpleName();
                createNotificationChannel(service, channelId, channelId);
                NotificationCompat.Builder builder =new  NotificationCompat.Builder(service, channelId)
                        .setContentTitle("")
                        .setContentText("悬浮窗已开启")
                        // Android 8+ rejects a foreground notification without a small icon.
                        .setSmallIcon(service.getApplicationInfo().icon);
                // A fixed notification id, so repeated calls replace the same notification.
                service.startForeground(-37201, builder.build());
            }
        } catch (Throwable e) {
            // Any failure, including one from startForeground, is printed and swallowed, so
            // callers are never told.
            e.printStackTrace();
        }
    }

    public static void createNotificationChannel(Context context, String channelId, String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null && notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
                notificationChannel.setSound(null, null);
                notificationChannel.setName("悬浮窗通知");
                notificationManager.createNotificationChannel(notificationChannel);
                DPLog.log("ServiceForegroundHelper", "createNotificationChannel,channelId = " + channelId);
            }
        }
    }
}
