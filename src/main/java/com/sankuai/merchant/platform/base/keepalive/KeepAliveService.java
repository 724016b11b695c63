/*
 * Runs a foreground service that, once started, re-arms itself about every five minutes to trigger
 * the keep-alive broadcast. startKeepAlive sends start_keep_alive, which schedules an exact alarm
 * and a one-shot job. When the alarm fires it delivers start_keep_alive_alarm back to this
 * service, which broadcasts ACTION_KEEP_ALIVE_DO_JOB and calls startKeepAlive again for the next
 * round. The alarm PendingIntent and the job share id 1024, so stop_keep_alive can cancel both
 * before the service stops.
 */
package com.sankuai.merchant.platform.base.keepalive;

import android.app.AlarmManager;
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
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.sankuai.meituan.merchant.R;

import java.util.Random;

import unnamed.AppEnvironment2;
import unnamed.NotificationHelper;
import unnamed.LogUtils8;

public class KeepAliveService extends Service {

    public static void startKeepAlive(Context context) {
        // When the app's notifications are disabled this only logs and returns, so no service,
        // alarm or job is started; stopKeepAlive has no such check.
        if (!NotificationHelper.from(context).areNotificationsEnabled()) {
            LogUtils8.debugWithFormat("%s %s", "KeepAliveV2", "消息权限没开，启动保活失败");
            return;
        }
        startKeepAliveService(context, "start_keep_alive");
    }

    public static void stopKeepAlive(Context context) {
        startKeepAliveService(context, "stop_keep_alive");
    }

    private static void startKeepAliveService(Context context, String action) {
        try {
            LogUtils8.debugFormat("%s %s", "KeepAliveV2", "startKeepAliveService: action is : " + action);
            Intent intent = new Intent(context, KeepAliveService.class);
            intent.setAction(action);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later the foreground start is put off until the main looper is
                // idle, through an idle handler that runs once; earlier versions start the service
                // directly.
                context.getMainLooper().getQueue().addIdleHandler(() -> startForegroundServiceSafely(context, intent));
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            LogUtils8.debugWithFormat("%s %s", "KeepAliveV2", "startKeepAliveService error");
        }
    }

    /**
     * Returns false on every path, so the idle handler is removed after its single run.
     */
    private static boolean startForegroundServiceSafely(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
            return false;// 返回 false IdleHandler 会被自动清除并注销
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A service started with startForegroundService must call startForeground soon after, so
        // the notification is posted as soon as the service is created.
        promoteToForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the service. That gives an empty action that
        // matches no branch, so only the foreground promotion happens.
        String action = intent == null ? "" : intent.getAction();
        promoteToForeground();
        if ("start_keep_alive".equals(action)) {
            startAlarmJob(AppEnvironment2.getApplication());
            startJobScheduler(AppEnvironment2.getApplication());
        } else if ("start_keep_alive_alarm".equals(action)) {
            Intent intent1 = new Intent();
            intent1.setAction("com.sankuai.meituan.merchant.ACTION_KEEP_ALIVE_DO_JOB");
            sendBroadcast(intent1);
            // Re-sends start_keep_alive, which cancels and re-arms the alarm and replaces job
            // 1024, so the cycle repeats about every five minutes.
            startKeepAlive(AppEnvironment2.getApplication());
        } else if ("stop_keep_alive".equals(action)) {
            LogUtils8.debugFormat("%s %s", "KeepAliveV2", "stop keep alive");
            // Removes the notification, then cancels the alarm and job 1024 that the start branch
            // scheduled, then stops the service.
            stopForeground(true);
            cancelAlarmJob(AppEnvironment2.getApplication());
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancel(1024);
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void promoteToForeground() {
        LogUtils8.debugFormat("%s %s", "KeepAliveV2", "promoteToForeground");
        try {
            // Tapping the notification opens the merchant deep link, limited to this app's
            // package; FLAG_IMMUTABLE keeps the wrapped intent fixed.
            PendingIntent startAppIntent = PendingIntent.getActivity(this,
                    1,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://merchant.example/foodmain")).setPackage(getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String channelId = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = "merchant_status_id";
                NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel("merchant_status_id", "merchant_status_channel", NotificationManager.IMPORTANCE_DEFAULT);
                // Re-creating an existing channel keeps the user's settings, so this can run on
                // every promotion; the null sound keeps it silent.
                notificationChannel.setSound(null, null);
                manager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setContentTitle(getString(R.string.merchant_platform_notification_title))
                            .setContentText(getString(R.string.merchant_platform_notification_desc))
                            .setContentIntent(startAppIntent)
                            .setWhen(0)
                            .setPriority(NotificationCompat.PRIORITY_MAX);
            mBuilder.setSmallIcon(R.mipmap.biz_icon);
            // startForeground needs a non-zero id, and -1000 is the same on every call, so
            // repeated promotions update one notification.
            startForeground(-1000, mBuilder.build());
        } catch (Exception e) {
            LogUtils8.debugWithFormat("%s %s", "KeepAliveV2", "promoteServiceToForeground: exception");
        }
    }

    private void startAlarmJob(Context context) {
        cancelAlarmJob(context);
        Intent intent = new Intent(context, KeepAliveService.class);
        intent.setAction("start_keep_alive_alarm");
        // Request code 1024, component and action match cancelAlarmJob's PendingIntent, which lets
        // that method find and cancel this alarm; cancelling first leaves at most one pending.
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                1024,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            // 5 分钟后再加 1~5 秒随机延迟
            int second = new Random().nextInt(5) + 1;
            long delayTime = second * 1000;
            // Example: nextInt(5) returns 0 to 4, so second is 1 to 5; with 3 the delay is 3000 ms
            // and time is 303000 ms past now on the elapsed-realtime clock.
            long time = 300 * 1000 + delayTime;
            long triggetTime = SystemClock.elapsedRealtime() + time;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // ELAPSED_REALTIME_WAKEUP wakes the device, and setExactAndAllowWhileIdle also
                // fires during Doze.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggetTime, pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggetTime, pendingIntent);
            }
        } catch (Exception e) {
            LogUtils8.debugWithFormat("%s %s", "KeepAliveV2", "startAlarmJob: error");
        }
    }

    private void cancelAlarmJob(Context context) {
        try {
            LogUtils8.debugFormat("%s %s", "KeepAliveV2", "cancelAlarmJob: start");
            Intent intent = new Intent(context, KeepAliveService.class);
            intent.setAction("start_keep_alive_alarm");
            PendingIntent pendingIntent = PendingIntent.getService(
                    context,
                    1024,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            LogUtils8.warnFormat("%s %s", "KeepAliveV2", "cancelAlarmJob: success");
        } catch (Exception e) {
            LogUtils8.debugWithFormat("%s %s", "KeepAliveV2", "cancelAlarmJob: error");
        }
    }

    private void startJobScheduler(Context context) {
        try {
            LogUtils8.debugFormat("%s %s", "KeepAliveV2", "startJobScheduler: start");
            JobInfo.Builder builder;
            // Job id 1024 matches the cancel in the stop branch, and scheduling the same id again
            // replaces the pending job instead of adding one.
            builder = new JobInfo.Builder(1024, new ComponentName(context, MerchantRepeatSchedulerJobService.class));
            builder.setPersisted(true);
            // A one-shot job that runs no sooner than 300000 ms from now and survives a reboot; it
            // is not periodic, so only the next start_keep_alive schedules it again.
            builder.setMinimumLatency(5 * 60 * 1000);
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (JobScheduler.RESULT_SUCCESS == jobScheduler.schedule(builder.build())) {
                LogUtils8.warnFormat("%s %s", "KeepAliveV2", "startJobScheduler: success");
            } else {
                LogUtils8.warnFormat("%s %s", "KeepAliveV2", "startJobScheduler: failed");
            }
        } catch (Exception e) {
            LogUtils8.debugWithFormat("%s %s", "KeepAliveV2", "startJobScheduler: error");
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
