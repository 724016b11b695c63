/*
 * Keeps the app's process active through a foreground service that drives a repeating chain of
 * wake-ups. A start request posts a notification, sets an exact wake-up alarm about five minutes
 * ahead and schedules a persisted job with a similar delay. When the alarm fires, it comes back
 * into onStartCommand, sends the keep-alive broadcast and issues a fresh start request, which
 * cancels and re-arms the alarm and reschedules the job. A stop request cancels the alarm and the
 * job and stops the service.
 */
package com.sankuai.merchant.keepalive;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.sankuai.merchant.R;
import com.sankuai.merchant.enviroment.AppEnvironment;

import java.util.Random;

public class KeepAliveService extends Service {
    /**
     * Intent actions dispatched by onStartCommand; the alarm action is only ever set on the
     * PendingIntent built in scheduleAlarmJob and cancelAlarmJob.
     */
    private static final String ACTION_START_KEEP_ALIVE = "start_keep_alive";
    private static final String ACTION_STOP_KEEP_ALIVE = "stop_keep_alive";
    private static final String ACTION_START_KEEP_ALIVE_ALARM = "start_keep_alive_alarm";

    /**
     * Serves as the JobScheduler job ID, so rescheduling replaces the pending job and stop can
     * cancel it. It is also the PendingIntent request code, which lets cancelAlarmJob rebuild a
     * PendingIntent equal to the one the alarm holds.
     */
    private static final int JOB_SCHEDULER_ID = 1024;

    private static final String TAG = "KeepAliveV2";

    /**
     * Called from onCreate and on every onStartCommand, so a service launched through
     * startForegroundService reaches the foreground on each start. Any failure is only logged, and
     * the service keeps running without the foreground notification.
     */
    private void promoteServiceToForeground() {

        Notification notification = null;
        try {
            // Tapping the notification opens the deep-link view intent, limited to this package.
            PendingIntent pendingintent = PendingIntent.getActivity(this, 1,
                    new Intent("android.intent.action.VIEW", Uri.parse("merchant://e.meituan.com/foodmain")).setPackage(getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder;
            // Stays empty below Android O, where no channel is needed; on O and later the channel
            // must exist before posting, and recreating an existing channel on later starts is
            // allowed.
            String channelID = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel;
                notificationChannel = new NotificationChannel("merchant_status_id",
                        "merchant_status",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
                channelID = "merchant_status_id";
            }
            builder = new NotificationCompat.Builder(this, channelID)
                    .setContentTitle(getString(R.string.merchant_platform_notification_title))
                    .setContentText(getString(R.string.merchant_platform_notification_desc))
                    .setContentIntent(pendingintent).setWhen(0)
                    .setPriority(NotificationCompat.PRIORITY_MAX);

            // Lollipop and later get the tinted small icon; older versions fall back to a
            // different drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.merchant_small_icon).setColor(getResources().getColor(R.color.color_3DC6B6));
            } else {
                builder.setSmallIcon(R.drawable.biz_icon);
            }
            notification = builder.build();
            // The foreground notification ID must be nonzero; -1000 meets that.
            startForeground(-1000, notification);
        } catch (Exception ignored) {
            Log.e(TAG, "promoteServiceToForeground: exception");
        }
    }

    /**
     * On Android O and later, the start is deferred until the main looper is next idle and uses
     * startForegroundService, which requires the service to call startForeground shortly after;
     * earlier versions start it directly. Exceptions are swallowed, so callers get no sign of
     * failure.
     */
    private static void startServiceWithAction(final Context context, String action) {
        try {
            Log.e(TAG, "startKeepAliveService: action is : " + action);
            final Intent intent = new Intent(context, KeepAliveService.class);
            intent.setAction(action);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // start the foreground service once the main thread becomes idle
                Looper looper = context.getMainLooper();
                looper.getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(intent);
                        }
                        // Returning false removes the idle handler, so each call starts the
                        // service once.
                        return false;
                    }
                });
            } else {
                context.startService(intent);
            }
        } catch (Exception ignored) {
        }
    }

    public static void startKeepAlive(Context context) {
        startServiceWithAction(context, ACTION_START_KEEP_ALIVE);
    }

    public static void stopKeepAlive(Context context) {
        startServiceWithAction(context, ACTION_STOP_KEEP_ALIVE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        promoteServiceToForeground();
        // A null intent leaves the action empty, so no branch runs and only the foreground
        // promotion above takes effect.
        String action = (intent == null) ? "" : intent.getAction();
        if (ACTION_START_KEEP_ALIVE.equals(action)) {
            // Arms both mechanisms, each roughly five minutes out and each ending in the same
            // keep-alive broadcast.
            scheduleAlarmJob(AppEnvironment.getContext());
            startJobScheduler(AppEnvironment.getContext());
        } else if (ACTION_START_KEEP_ALIVE_ALARM.equals(action)) {
            // Reached when the alarm from scheduleAlarmJob fires. After broadcasting, the start
            // request re-enters this method through the first branch, re-arming the alarm and
            // rescheduling the job so the chain continues.
            Log.e(TAG, "AlarmManager: start send broadcast");
            Intent intentBroadcast = new Intent();
            intentBroadcast.setAction("com.sankuai.meituan.merchant.ACTION_KEEP_ALIVE_DO_JOB");
            sendBroadcast(intentBroadcast);
            startKeepAlive(AppEnvironment.getContext());
        } else if (ACTION_STOP_KEEP_ALIVE.equals(action)) {
            Log.e(TAG, "stop keep alive");
            // Both must be cancelled before stopSelf: a pending alarm would restart the service,
            // and a pending job would still send the broadcast.
            cancelAlarmJob(AppEnvironment.getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
                jobScheduler.cancel(JOB_SCHEDULER_ID);
            }
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Matches the scheduled alarm by rebuilding an equal PendingIntent: same target service,
     * action and request code. AlarmManager.cancel compares by intent equality, so this removes
     * the pending alarm. Errors are only logged.
     */
    private void cancelAlarmJob(Context context) {
        try {
            Log.e(TAG, "cancelAlarmJob: start");
            Intent intent = new Intent(context, KeepAliveService.class);
            intent.setAction(ACTION_START_KEEP_ALIVE_ALARM);
            PendingIntent pendingIntent = PendingIntent.getService(context, JOB_SCHEDULER_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            Log.e(TAG, "cancelAlarmJob: success");
        } catch (Exception e) {
            Log.e(TAG, "cancelAlarmJob: failed");
        }
    }

    private void scheduleAlarmJob(Context context) {
        // Clears any earlier alarm first, so repeated start requests leave a single pending alarm.
        cancelAlarmJob(context);

        Intent intent = new Intent(context, KeepAliveService.class);
        intent.setAction(ACTION_START_KEEP_ALIVE_ALARM);
        PendingIntent pendingIntent = PendingIntent.getService(context, JOB_SCHEDULER_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        try {
            Random random = new Random();
            // nextInt(5) yields 0 to 4, so the extra delay is 1000 to 5000 ms. The alarm fires 301
            // to 305 seconds from now on the elapsed-realtime clock, which keeps counting during
            // sleep.
            long nextTime = SystemClock.elapsedRealtime() + 300000L + (1 + random.nextInt(5)) * 1000;
            // 开启提醒器
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On M and later, setExactAndAllowWhileIdle lets the alarm fire during Doze.
                // KitKat to L use setExact because plain set is inexact there. Older versions' set
                // is already exact.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextTime, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextTime, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextTime, pendingIntent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * On Lollipop and later, schedules a one-shot job for MerchantRepeatSchedulerJobService that
     * runs no sooner than 300000 ms from now and, being persisted, survives a reboot. Reusing the
     * same ID replaces any pending job. The result code is only logged.
     */
    private void startJobScheduler(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Log.e(TAG, "startJobScheduler: start");
                JobInfo.Builder builder = new JobInfo.Builder(JOB_SCHEDULER_ID, new ComponentName(context, MerchantRepeatSchedulerJobService.class));
                builder.setPersisted(true);
                builder.setMinimumLatency(300000L);
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                int resultCode = jobScheduler.schedule(builder.build());
                if (resultCode == JobScheduler.RESULT_SUCCESS) {
                    Log.e(TAG, "startJobScheduler: success");
                } else {
                    Log.e(TAG, "startJobScheduler: failed");
                }
            } catch (Exception ignored) {
                Log.e(TAG, "startJobScheduler: failed");
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        promoteServiceToForeground();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
