/*
 * Puts a caller's Service into the foreground on Android 8.0 and later, and offers a version-aware
 * way to start services. startForegroundKeepAlive creates a silent, minimum-importance channel if
 * it is missing, posts an empty notification with a fixed id through the caller's startForeground,
 * and then starts InnerService. InnerService repeats the same channel and notification setup under
 * the same id, stops itself at once, and calls stopForeground(true) when destroyed. Errors in both
 * helpers are caught, so callers never get an exception, and below Android 8.0 the keep-alive path
 * does nothing.
 */
package com.sankuai.merchant.platform.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;

import unnamed.LogUtils8;

public class ServiceForegroundHelper {

     static {
          com.meituan.android.paladin.a.c(-3984647631081622024L);
     }

     /**
      * Short-lived companion service that only startForegroundKeepAlive starts; it never stays
      * running, because onCreate ends by asking to stop.
      */
     public static class InnerService extends Service {
          @Override
          public void onCreate() {
               super.onCreate();
               try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                         NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                         NotificationChannel chan = null;
                         // Creates the channel only when the id is not registered yet;
                         // startForegroundKeepAlive uses the same id, so whichever runs first
                         // creates it.
                         if ((chan = notificationManager.getNotificationChannel(MERCHANT_DEFAULT_CHANNEL_ID)) == null) {
                              chan = new NotificationChannel(MERCHANT_DEFAULT_CHANNEL_ID, "其它", NotificationManager.IMPORTANCE_MIN);
                              // Passing null for both sound and audio attributes makes the channel
                              // silent.
                              chan.setSound(null, null);
                              notificationManager.createNotificationChannel(chan);
                         }
                         Notification notification = new Notification.Builder(getApplicationContext(), MERCHANT_DEFAULT_CHANNEL_ID).setContentTitle("").setContentText("").build();
                         // Reuses the notification id that startForegroundKeepAlive gave the
                         // caller's service, so both foreground posts name one id.
                         startForeground(MERCHANT_DEFAULT_CHANNEL_ID_KEY, notification);
                    }
               } catch (Throwable throwable) {
               }
               // Outside the try, so the stop request is made even when the setup throws or the
               // SDK is below 8.0.
               stopSelf();
          }

          @Override
          public void onDestroy() {
               // Passing true also removes the notification this service posted in onCreate.
               stopForeground(true);
               super.onDestroy();
          }

          @Override
          public IBinder onBind(Intent intent) {
               // Binding is not supported; the service is only ever started.
               return null;
          }
     }
     
     /**
      * Channel id shared by both foreground paths; a channel stays registered on the device after
      * creation, so changing this id leaves the old channel in place.
      */
     private static final String MERCHANT_DEFAULT_CHANNEL_ID = "merchant_default";
     private static final int MERCHANT_DEFAULT_CHANNEL_ID_KEY = -37201;
     
     public static void startForegroundKeepAlive(@NonNull Service context) {
          // A null caller returns quietly in spite of @NonNull.
          if (context == null)
               return;
          try {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationChannel chan = null;
                    if ((chan = notificationManager.getNotificationChannel(MERCHANT_DEFAULT_CHANNEL_ID)) == null) {
                         chan = new NotificationChannel(MERCHANT_DEFAULT_CHANNEL_ID, "其它", NotificationManager.IMPORTANCE_MIN);
                         chan.setSound(null, null);
                         notificationManager.createNotificationChannel(chan);
                    }
                    Notification notification = new Notification.Builder(context.getApplicationContext(), MERCHANT_DEFAULT_CHANNEL_ID).setContentTitle("").setContentText("").build();
                    // The channel must exist before this post, which the check above ensures.
                    context.startForeground(MERCHANT_DEFAULT_CHANNEL_ID_KEY, notification);
                    // InnerService is started only after the caller is already in the foreground.
                    context.startService(new Intent(context, InnerService.class));
               }
          } catch (Throwable throwable) {
               // Only the message is logged, and the failure goes no further.
               LogUtils8.debug(throwable.getMessage());
          }
     }
     
     public static void startForegroundServiceCompat(@NonNull Context context, @NonNull Intent intent) {
          if (context == null || intent == null)
               return;
          try {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On 8.0 and later, the started service has to call startForeground within the
                    // system's time limit, or the system stops it with an error.
                    context.startForegroundService(intent);
               } else {
                    context.startService(intent);
               }
          } catch (Throwable throwable) {
          }

     }
}
