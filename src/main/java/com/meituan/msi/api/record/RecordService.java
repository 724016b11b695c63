/*
 * Runs as an Android foreground service that keeps audio recording going in the background.
 * onCreate sets up a notification channel, a partial wake lock and an ongoing notification.
 * onStartCommand then routes each intent action to RecordManager's singleton. The start action may
 * refresh the notification text and acquires the wake lock for a clamped duration; stop, task
 * removal and destroy release it. The wake lock, the notification text and the duration are fields
 * shared across these callbacks.
 */
package com.meituan.msi.api.record;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

public class RecordService extends Service {

    public static final String ACTION_START_RECORDING = "ACTION_START_RECORDING";
    public static final String ACTION_STOP_RECORDING = "ACTION_STOP_RECORDING";
    public static final String ACTION_PAUSE_RECORDING = "ACTION_PAUSE_RECORDING";
    public static final String ACTION_RESUME_RECORDING = "ACTION_RESUME_RECORDING";
    public static final String ACTION_STOP_NOTIFICATION = "ACTION_STOP_NOTIFICATION";

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_CONTENT = "extra_content";
    public static final String EXTRA_DURATION = "extra_duration";

    /**
     * Three hours in milliseconds (10,800,000); MIN_DURATION is one hour (3,600,000).
     */
    private static final long MAX_DURATION = 1000 * 60 * 60 * 3;
    private static final long MIN_DURATION = 1000 * 60 * 60;
    /**
     * Mutable and public, it is both the fallback when no duration extra is sent and the lower
     * bound of the clamp in onStartCommand.
     */
    public static long defaultDuration;

    static {
        com.meituan.android.paladin.b.a(-1359212952370893329L);
        defaultDuration = MIN_DURATION;
    }

    public PowerManager.WakeLock wakeLock;
    public String notificationTitle;
    public String notificationContent;
    /**
     * Timeout handed to wakeLock.acquire, so the lock lapses on its own if recording is never
     * stopped.
     */
    public long duration;

    public RecordService() {
        this.notificationTitle = "后台录音中";
        this.notificationContent = "正在录制音频...";
        this.duration = MIN_DURATION;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A missing channel or notification ends the service rather than leaving it running
            // without its foreground notification.
            if (!createNotificationChannel()) {
                com.meituan.msi.log.a.a("RecordService,Create notification channel failed");
                stopSelf();
                return;
            }
            // The lock may stay null if PowerManager is unavailable; startRecording and
            // stopRecording both check for null.
            initWakeLock();
            Notification notification = buildNotification();
            if (notification == null) {
                com.meituan.msi.log.a.a("RecordService,Build notification failed");
                stopSelf();
                return;
            }
            // The same id 10001 is reused in onStartCommand, so later calls replace this
            // notification instead of posting a second one.
            startForeground(10001, notification);
        } catch (Exception _e) {
            com.meituan.msi.log.a.a("Start foreground service failed: " + _e.getMessage());
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            try {
                String action = intent.getAction();
                if (ACTION_START_RECORDING.equals(action)) {
                    String title = intent.getStringExtra(EXTRA_TITLE);
                    String content = intent.getStringExtra(EXTRA_CONTENT);
                    long duration = intent.getLongExtra(EXTRA_DURATION, defaultDuration);
                    // Clamp the wake lock duration between the default and the maximum
                    this.duration = Math.min(Math.max(defaultDuration, duration), MAX_DURATION);
                    boolean needUpdate = false;
                    // An empty or unchanged title keeps the current text. The notification is
                    // rebuilt only when the title or the content actually changed.
                    if (!TextUtils.isEmpty(title) && !TextUtils.equals(title, this.notificationTitle)) {
                        this.notificationTitle = title;
                        needUpdate = true;
                    }
                    if (!TextUtils.isEmpty(content) && !TextUtils.equals(content, this.notificationContent)) {
                        this.notificationContent = content;
                        needUpdate = true;
                    }
                    if (needUpdate) {
                        Notification notification = buildNotification();
                        if (notification != null) {
                            startForeground(10001, notification);
                        } else {
                            com.meituan.msi.log.a.a("RecordService,Build notification failed");
                        }
                    }
                    // Recording starts even when rebuilding the notification failed; the earlier
                    // notification stays shown.
                    startRecording();
                } else if (ACTION_STOP_RECORDING.equals(action)) {
                    stopRecording();
                    stopSelf();
                } else if (ACTION_RESUME_RECORDING.equals(action)) {
                    resumeRecording();
                } else if (ACTION_PAUSE_RECORDING.equals(action)) {
                    pauseRecording();
                } else if (ACTION_STOP_NOTIFICATION.equals(action)) {
                    // Recording is not stopped directly here; stopSelf leads to onDestroy, which
                    // calls stopRecording.
                    stopForeground(true);
                    stopSelf();
                }
            } catch (Exception _e) {
                // Failures are only logged, and the service keeps running.
                com.meituan.msi.log.a.a("RecordService,onStartCommand failed: " + _e.getMessage());
            }
        }
        // After a restart the system may deliver a null intent, which the null check above skips.
        return START_STICKY;
    }

    private void startRecording() {
        // The isHeld check stops a repeated start action from acquiring again, so the first
        // timeout stays in force.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire(duration);
        }
        RecordManager.a().b();
    }

    private void stopRecording() {
        RecordManager.a().c();
        stopForeground(true);
        // Once the timeout has lapsed, isHeld is false and release is skipped.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private void pauseRecording() {
        RecordManager.a().d();
    }

    private void resumeRecording() {
        RecordManager.a().e();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After an explicit stop action this runs a second time; the isHeld check keeps the lock
        // from being released twice.
        stopRecording();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is driven only through start intents.
        return null;
    }

    private Notification buildNotification() {
        try {
            // The channel id must match the one created in createNotificationChannel.
            return new NotificationCompat.Builder(this, "msi_recording_api_channel")
                    .setContentTitle((CharSequence) notificationTitle)
                    .setContentText((CharSequence) notificationContent).setPriority(1).setSmallIcon(android.R.drawable.ic_btn_speak_now).build();
        } catch (Exception _e) {
            com.meituan.msi.log.a.a("Build notification failed: " + _e.getMessage());
            return null;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Swiping the app away from recents ends both the recording and the service.
        super.onTaskRemoved(rootIntent);
        stopRecording();
        stopSelf();
    }

    private boolean createNotificationChannel() {
        // Below Android O there are no channels, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager == null) {
                    return false;
                }
                NotificationChannel channel = manager.getNotificationChannel("msi_recording_api_channel");
                // An existing channel is reused as it is, and its settings are not changed here.
                if (channel != null) {
                    return true;
                }
                channel = new NotificationChannel("msi_recording_api_channel", "录音通道", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("用于后台录音服务的通知");
                // Sound, lights and vibration are turned off even though the importance is high.
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                manager.createNotificationChannel(channel);
                return true;
            } catch (Exception e) {
                com.meituan.msi.log.a.a("Create channel failed: " + e.getMessage());
            }
            // Reached only when an exception was caught above.
            return false;
        }
        return true;
    }

    private void initWakeLock() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // If the manager is null the lock stays unset, and recording then runs without one.
            if (powerManager != null)
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RecordService::WakeLock");
        } catch (Exception e) {
            com.meituan.msi.log.a.a("RecordService, Init WakeLock failed: " + e.getMessage());
        }
    }
}
