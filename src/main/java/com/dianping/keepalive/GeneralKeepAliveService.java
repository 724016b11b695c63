/*
 * Keeps a service running in the foreground and repeatedly restarts it with an exact alarm and a
 * one-shot scheduled job. Callers use startKeepAlive or stopKeepAlive, which start this service
 * with a START or STOP action. START arms the alarm and the job; when the alarm fires, the service
 * broadcasts ACTION_KEEP_ALIVE_DO_JOB and sends itself START again, so both are rearmed in a loop.
 * The job runs GeneralRepeatSchedulerJobService, which sends the same broadcast. STOP cancels the
 * alarm and job by KEEP_ALIVE_JOB_ID and stops the service, which ends the loop.
 */
package com.dianping.keepalive;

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
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Random;

import unnamed.AppEnvironment2;
import unnamed.BusinessLogger;
import unnamed.PushConfig;

public class GeneralKeepAliveService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8587483385584390452L);
    }

    /**
     * Broadcast action shared with the two job services and the receiver; package visibility lets
     * them reuse it.
     */
    static final String ACTION_KEEP_ALIVE_DO_JOB = "com.sankuai.meituan.merchant.ACTION_KEEP_ALIVE_DO_JOB_GENERAL";
    /**
     * Actions handled by onStartCommand; they arrive only through service intents built in this
     * class.
     */
    private static final String ACTION_START_KEEP_ALIVE = "start_keep_alive_general";
    private static final String ACTION_START_KEEP_ALIVE_ALARM = "start_keep_alive_alarm_general";
    private static final String ACTION_STOP_KEEP_ALIVE = "stop_keep_alive_general";
    /**
     * Serves as both the JobScheduler job id and the alarm PendingIntent request code, so
     * cancelAlarmJob and the STOP branch reach the same alarm and job that were scheduled.
     */
    private static final int KEEP_ALIVE_JOB_ID = 1025;

    private static void writeLog(String log) {
        ChangeQuickRedirect changeQuickRedirect = GeneralKeepAliveService.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{log}, null, changeQuickRedirect, 4937036)) {
            PatchProxy.accessDispatch(new Object[]{log}, null, changeQuickRedirect, 4937036);
            return;
        }

        BusinessLogger.logBusiness("GeneralKeepAliveService::" + log);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        ChangeQuickRedirect changeQuickRedirect = GeneralKeepAliveService.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 152840)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 152840);
            return;
        }

        super.onCreate();
        writeLog("onCreate");
        // On Android O and later a service launched with startForegroundService must call
        // startForeground soon after, so doing it on creation meets that before any command is
        // handled.
        promoteToForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ChangeQuickRedirect changeQuickRedirect = GeneralKeepAliveService.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{intent, Integer.valueOf(flags), Integer.valueOf(startId)}, this, changeQuickRedirect, 2561250)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, Integer.valueOf(flags), Integer.valueOf(startId)}, this, changeQuickRedirect, 2561250)).intValue();
        }

        // A null intent, which the system can pass when it restarts the service, gives an empty
        // action that matches no branch, so the call only refreshes the foreground notification.
        String action = intent == null ? "" : intent.getAction();
        writeLog("onStartCommand, action = " + action);
        promoteToForeground();
        if (ACTION_START_KEEP_ALIVE.equals(action)) {
            // Arms both timers; startAlarmJob clears any pending alarm first, and scheduling the
            // same job id replaces an earlier job, so repeated START commands leave one of each.
            startAlarmJob(AppEnvironment2.getApplication());
            startJobScheduler(AppEnvironment2.getApplication());
        } else if (ACTION_START_KEEP_ALIVE_ALARM.equals(action)) {
            // The alarm fired: broadcast the keep-alive action, then send START, which rearms the
            // alarm and job for the next round.
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(ACTION_KEEP_ALIVE_DO_JOB);
            sendBroadcast(broadcastIntent);
            startKeepAlive(AppEnvironment2.getApplication());
        } else if (ACTION_STOP_KEEP_ALIVE.equals(action)) {
            // Cancels the alarm and the job by the shared id, removes the notification and stops
            // the service, so the system does not restart it.
            cancelAlarmJob(AppEnvironment2.getApplication());
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            jobScheduler.cancel(KEEP_ALIVE_JOB_ID);
            stopForeground(true);
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void promoteToForeground() {
        ChangeQuickRedirect changeQuickRedirect = GeneralKeepAliveService.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4888737)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4888737);
            return;
        }

        writeLog("promoteToForeground");
        try {
            String pushUri = "merchant://e.meituan.com/general/home";
            // Tapping the notification opens the merchant home URI within this app's package;
            // request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 1, new Intent(Intent.ACTION_VIEW, Uri.parse(pushUri)).setPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Stays empty below Android O, where channels do not exist and the builder does not
            // use the id.
            String CHANNEL_ID = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CHANNEL_ID = "general_status_id";
                String CHANNEL_NAME = "general_status_name";
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // IMPORTANCE_NONE with no sound keeps the channel silent; creating a channel that
                // already exists is permitted, so repeating this on each call is harmless.
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE);
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID).setContentTitle(getString(R.string.merchant_platform_notification_title)).setContentText(getString(R.string.merchant_platform_notification_desc)).setContentIntent(contentIntent).setWhen(0L).setPriority(Notification.PRIORITY_MIN).setSmallIcon(R.mipmap.biz_icon).build();
            // Each call uses the same id -1001, so a repeated promotion updates the one
            // notification instead of posting another.
            startForeground(-1001, notification);
        } catch (Throwable error) {
            // Any Throwable is only logged, so onCreate and onStartCommand carry on even if the
            // service stays in the background.
            writeLog("promoteServiceToForeground, error: " + error.getMessage());
        }
    }

    /**
     * Entry point that starts the service with START; the service then arms the alarm and job in
     * onStartCommand.
     */
    public static void startKeepAlive(Context context) {
        ChangeQuickRedirect changeQuickRedirect = GeneralKeepAliveService.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 5613703)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 5613703);
            return;
        }
        startKeepAliveService(context, ACTION_START_KEEP_ALIVE);
    }

    /**
     * Sends STOP through the same start path, so on Android O and later the service is started in
     * the foreground only to tear itself down.
     */
    public static void stopKeepAlive(Context context) {
        ChangeQuickRedirect changeQuickRedirect = GeneralKeepAliveService.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 13677281)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 13677281);
            return;
        }
        startKeepAliveService(context, ACTION_STOP_KEEP_ALIVE);
    }

    private static void startKeepAliveService(final Context context, final String action) {
        ChangeQuickRedirect changeQuickRedirect = GeneralKeepAliveService.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, action}, null, changeQuickRedirect, 10860395)) {
            PatchProxy.accessDispatch(new Object[]{context, action}, null, changeQuickRedirect, 10860395);
            return;
        }

        try {
            writeLog("startKeepAliveService: action is : " + action);
            final Intent intent = new Intent(context, GeneralKeepAliveService.class);
            intent.setAction(action);
            // On Android O and later a background app may not call startService, so
            // startForegroundService is used there instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Starts the foreground service once the main thread is idle.
                context.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(intent);
                        }
                        // Returning false removes the handler after this one run, so each call
                        // starts the service once; the surrounding try covers only registering the
                        // handler, not this later start.
                        return false;
                    }
                });
            } else {
                context.startService(intent);
            }
        } catch (Throwable error) {
            writeLog("startKeepAliveService: error : " + error.getMessage());
        }
    }

    private void startJobScheduler(Context context) {
        ChangeQuickRedirect changeQuickRedirect = GeneralKeepAliveService.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3911436)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3911436);
            return;
        }

        try {
            // Minimum delay before the job may run, read from PushConfig in milliseconds.
            long intervalMesc = PushConfig.getKeepAliveJob2PollMesc(context);
            writeLog("startJobScheduler: start, mesc = " + intervalMesc);
            JobInfo.Builder builder = new JobInfo.Builder(KEEP_ALIVE_JOB_ID, new ComponentName(context, GeneralRepeatSchedulerJobService.class));
            // Persisted so the job survives a reboot; with only a minimum latency it runs once,
            // and runs again only after the next START reschedules it.
            builder.setPersisted(true);
            builder.setMinimumLatency(intervalMesc);
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
            int result = jobScheduler.schedule(builder.build());
            // Success or failure is only logged; a failed schedule is not retried here.
            if (result == JobScheduler.RESULT_SUCCESS) {
                writeLog("startJobScheduler: success");
            } else {
                writeLog("startJobScheduler: failed");
            }
        } catch (Throwable error) {
            writeLog("startJobScheduler: failed, error: " + error.getMessage());
        }
    }

    private void startAlarmJob(Context context) {
        ChangeQuickRedirect changeQuickRedirect = GeneralKeepAliveService.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6668663)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6668663);
            return;
        }

        writeLog("startAlarmJob");
        // Clearing the old alarm first leaves at most one pending, because the PendingIntent built
        // below matches the one cancelAlarmJob builds.
        cancelAlarmJob(context);
        final Intent intent = new Intent(context, GeneralKeepAliveService.class);
        intent.setAction(ACTION_START_KEEP_ALIVE_ALARM);
        PendingIntent pendingIntent = PendingIntent.getService(context, KEEP_ALIVE_JOB_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            Random random = new Random();
            // nextInt(5) yields 0 to 4, so the offset is 1000 to 5000 ms; with a 60000 ms interval
            // and elapsedRealtime at 100000, the alarm fires between 161000 and 165000.
            int extraOffsetMesc = ((random.nextInt(5)) + 1) * 1000;
            long intervalMesc = PushConfig.getKeepAlivePollTimeMsec(context);
            // ELAPSED_REALTIME_WAKEUP counts from boot, including sleep, and wakes the device when
            // the time is reached.
            long timeMesc = SystemClock.elapsedRealtime() + intervalMesc + extraOffsetMesc;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android M and later this variant lets the alarm fire during Doze; earlier
                // versions fall back to setExact.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeMesc, pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeMesc, pendingIntent);
            }
        } catch (Throwable error) {
            // A failure here leaves no alarm pending, because the old one was already cancelled
            // above.
            writeLog("startAlarmJob, error: " + error.getMessage());
        }
    }

    /**
     * Rebuilds the PendingIntent with the same component, action and request code as
     * startAlarmJob, because AlarmManager.cancel matches on those rather than on the object.
     */
    private void cancelAlarmJob(Context context) {
        ChangeQuickRedirect changeQuickRedirect = GeneralKeepAliveService.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 16438712)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 16438712);
            return;
        }

        try {
            writeLog("cancelAlarmJob: start");
            final Intent intent = new Intent(context, GeneralKeepAliveService.class);
            intent.setAction(ACTION_START_KEEP_ALIVE_ALARM);
            PendingIntent pendingIntent = PendingIntent.getService(context, KEEP_ALIVE_JOB_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            writeLog("cancelAlarmJob: success");
        } catch (Throwable error) {
            writeLog("cancelAlarmJob: failed, error: " + error.getMessage());
        }
    }
}
