/*
 * Puts an Android service into the foreground on API 26 and above, using a blank notification on a
 * silent channel made for that service class; on older versions startForeground does nothing.
 * createNotificationChannel runs first so the channel exists before the notification that names it
 * is posted. Any Throwable raised while starting is caught and printed rather than thrown.
 */
package com.dianping.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ServiceForegroundHelper2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("5fcb900b12ababf1d683fdfee4e98d75");
    }

    public static void startForeground(@NonNull Service service) {
        String channelId;
        Object[] objArr = {service};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "17b579dbaebe052e86bb5bf6935c7aa8", 4611686018427387904L)) {
            if (service != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The id comes from the service class: FooService gives
                        // "default_dp_FooService", which is used as both channel id and channel
                        // name, so each service class gets its own channel.
                        channelId = "default_dp_" + service.getClass().getSimpleName();
                        createNotificationChannel(service, channelId, channelId);
                        Notification notification = new NotificationCompat.Builder(service, channelId).setContentTitle("").setContentText("")
                                .setSmallIcon(service.getApplicationInfo().icon).build();
                        service.startForeground(-37201, notification);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "17b579dbaebe052e86bb5bf6935c7aa8");
        }
    }

    public static void createNotificationChannel(Context context, String channelId, String channelName) {
        Object[] objArr = {context, channelId, channelName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "2c94737ec4584073cc84ec160221da56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "2c94737ec4584073cc84ec160221da56");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            // A channel is created only when none with this id is registered yet, and a null
            // manager skips creation without error.
            if (notificationManager != null && notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, 0);
                // Clearing the sound keeps this channel silent.
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
                DPLog.log("ServiceForegroundHelper", "createNotificationChannel,channelId = " + channelId);
            }
        }
    }
}
