/*
 * Wraps Android calls that keep a process or device busy (starting, binding and stopping services,
 * acquiring content providers, scheduling and cancelling jobs, wake locks, alarms, media playback
 * and foreground state) and reports each call to StartupRecorder or KeepAliveRecorder. Every
 * wrapper first offers the call to the hot-patch hook through PatchProxy and returns the patched
 * result if the hook takes it; otherwise it makes the real platform call and records it. The
 * static changeQuickRedirect field is the only state the methods share. Whether recording happens
 * before or after the platform call differs per method, so the recorder may see an object either
 * before or after the platform has acted on it.
 */
package com.sankuai.battery.aop;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.metrics.Metrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.battery.processkeepalive.KeepAliveRecorder;
import com.sankuai.battery.processstartup.StartupRecorder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods; each takes the receiver of the wrapped platform call as its first
 * parameter, followed by that call's own arguments, so context.startService(intent) becomes
 * BatteryAop.startService(context, intent). The Keep annotation stops code shrinking from removing
 * or renaming the class and its members.
 */
@Keep
public class BatteryAop {
    // Robust hot-patch hook: when a patch supports a method, the call is dispatched to the patch instead
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5717251076615591246L);
    }

    //Service start
    public static ComponentName startService(Context context, Intent intent) {
        // Arguments are packed in parameter order for the patch dispatcher; the target passed next
        // is null because these methods are static.
        Object[] args = {context, intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Each wrapper passes its own integer constant, and no two wrappers in this class share
        // one, so a patch for one method is never dispatched from another.
        if (PatchProxy.isSupport(args, null, redirect, 8955494)) {
            // The patch must return a ComponentName, or this cast throws ClassCastException.
            return (ComponentName) PatchProxy.accessDispatch(args, null, redirect, 8955494);
        }
        // The service is started before it is recorded, so if startService throws, nothing is
        // recorded; the result is held in a local so it can be returned after recording.
        final ComponentName componentName = context.startService(intent);
        StartupRecorder.recordServiceStart(context, intent);
        return componentName;
    }

    public static boolean bindService(Context context, Intent service, ServiceConnection conn, int flags) {
        // The int flag is boxed so it can sit in the Object array handed to the patch dispatcher.
        Object[] args = {context, service, conn, Integer.valueOf(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8049438)) {
            // The Boolean from the patch is auto-unboxed on return, so a null result would throw
            // NullPointerException.
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 8049438);
        }
        // Recording comes before binding and uses the same recorder entry as startService, so a
        // bind attempt is logged even when bindService returns false or throws.
        StartupRecorder.recordServiceStart(context, service);
        return context.bindService(service, conn, flags);
    }

    public static ContentProviderClient acquireUnstableContentProviderClient(ContentResolver contentResolver, Uri uri) {
        Object[] args = {contentResolver, uri};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12862817)) {
            return (ContentProviderClient) PatchProxy.accessDispatch(args, null, redirect, 12862817);
        }
        // Only the Uri is recorded, and it is logged before the client is acquired, so a failed
        // acquisition is still counted.
        StartupRecorder.recordContentProviderCall(uri);
        return contentResolver.acquireUnstableContentProviderClient(uri);
    }

    /**
     * Service stop
     */
    public static boolean stopService(Context context, Intent intent) {
        Object[] args = {context, intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15712213)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 15712213);
        }
        // The stop result is kept so KeepAliveRecorder can see the intent after the platform has
        // handled the stop, and the original result is still returned.
        final boolean stopService = context.stopService(intent);
        KeepAliveRecorder.recordServiceIntent(context, intent);
        return stopService;
    }

    public static void stopSelf(Service service) {
        Object[] args = {service};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5352422)) {
            PatchProxy.accessDispatch(args, null, redirect, 5352422);
            return;
        }
        // Recorded before stopSelf while the service is still running, the same order used by the
        // other stopSelf, stopSelfResult and stopForeground wrappers.
        KeepAliveRecorder.recordServiceKeepAlive(service);
        service.stopSelf();
    }

    public static boolean stopSelfResult(Service service, int startId) {
        Object[] args = {service, Integer.valueOf(startId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6465095)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 6465095);
        }
        KeepAliveRecorder.recordServiceKeepAlive(service);
        return service.stopSelfResult(startId);
    }

    public static void stopForeground(Service service, int notificationBehavior) {
        Object[] args = {service, Integer.valueOf(notificationBehavior)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13602566)) {
            PatchProxy.accessDispatch(args, null, redirect, 13602566);
            return;
        }
        // The int overload of stopForeground exists only from API 24 (N); on older devices this
        // wrapper neither records nor stops anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            KeepAliveRecorder.recordServiceKeepAlive(service);
            service.stopForeground(notificationBehavior);
        }
    }

    public static void stopSelf(Service service, int startId) {
        Object[] args = {service, Integer.valueOf(startId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13923132)) {
            PatchProxy.accessDispatch(args, null, redirect, 13923132);
            return;
        }
        KeepAliveRecorder.recordServiceKeepAlive(service);
        service.stopSelf(startId);
    }

    public static void stopForeground(Service service, boolean removeNotification) {
        // the patch dispatcher receives booleans as a Byte
        Object[] args = {service, Byte.valueOf(removeNotification ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2978757)) {
            PatchProxy.accessDispatch(args, null, redirect, 2978757);
            return;
        }
        // Unlike the int overload, this boolean form runs on every API level, so recording always
        // happens here unless a patch takes the call.
        KeepAliveRecorder.recordServiceKeepAlive(service);
        service.stopForeground(removeNotification);
    }

    /**
     * JobScheduler
     *
     */
    public static int schedule(JobScheduler jobScheduler, JobInfo jobInfo) {
        Object[] args = {jobScheduler, jobInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1914863)) {
            return (Integer) PatchProxy.accessDispatch(args, null, redirect, 1914863);
        }
        // Recorded before scheduling; the JobScheduler result code is returned unchanged whatever
        // the recorder does.
        KeepAliveRecorder.recordJobSchedule(jobInfo);
        return jobScheduler.schedule(jobInfo);
    }

    public static void cancel(JobScheduler jobScheduler, int id) {
        Object[] args = {jobScheduler, Integer.valueOf(id)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4866138)) {
            PatchProxy.accessDispatch(args, null, redirect, 4866138);
            return;
        }
        // Stays null when no pending job has the given id, and recordJobStart is then called with
        // null.
        JobInfo jobInfo = null;
        // getPendingJob exists only from API 24; before that, getAllPendingJobs is scanned for the
        // first job with a matching id, e.g. pending ids [3, 7] with id 7 picks the second entry.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            jobInfo = jobScheduler.getPendingJob(id);
        } else {
            final List<JobInfo> allPendingJobs = jobScheduler.getAllPendingJobs();
            if(allPendingJobs!=null) {
                for(JobInfo info : allPendingJobs) {
                    if(info.getId() == id) {
                        jobInfo = info;
                        break;
                    }
                }
            }
        }
        // The lookup above must happen before cancel, because cancelling removes the job from the
        // pending list and it could no longer be found.
        KeepAliveRecorder.recordJobStart(jobInfo);
        jobScheduler.cancel(id);
    }

    /**
     * Wake lock
     */
    public static void acquire(PowerManager.WakeLock wakeLock) {
        Object[] args = {wakeLock};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12004920)) {
            PatchProxy.accessDispatch(args, null, redirect, 12004920);
            return;
        }
        wakeLock.acquire();
        // A timeout of 0 is recorded for the plain acquire(), which sets no timeout.
        KeepAliveRecorder.recordWakeLockTimeout(wakeLock, 0L);
    }

    /**
     * The lock is acquired with the timeout first and then recorded with that same timeout, e.g.
     * acquire(lock, 60000) records 60000.
     */
    public static void acquire(PowerManager.WakeLock wakeLock, long timeout) {
        Object[] args = {wakeLock, Long.valueOf(timeout)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9025379)) {
            PatchProxy.accessDispatch(args, null, redirect, 9025379);
            return;
        }
        wakeLock.acquire(timeout);
        KeepAliveRecorder.recordWakeLockTimeout(wakeLock, timeout);
    }

    public static void release(PowerManager.WakeLock wakeLock) {
        Object[] args = {wakeLock};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 666335)) {
            PatchProxy.accessDispatch(args, null, redirect, 666335);
            return;
        }
        // Recorded before release, while the lock is still held.
        KeepAliveRecorder.recordWakeLockAcquire(wakeLock);
        wakeLock.release();
    }


    /**
     * AlarmManager
     */
    public static void set(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        Object[] args = {alarmManager, Integer.valueOf(type), Long.valueOf(triggerAtMillis), operation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12760814)) {
            PatchProxy.accessDispatch(args, null, redirect, 12760814);
            return;
        }
        alarmManager.set(type, triggerAtMillis, operation);
        // Each alarm wrapper builds a fresh map holding the AlarmManager's toString() and the
        // wrapped method's name, e.g. {alarmManager: "...", method: "set"}, so the recorder can
        // tell set, setExact and the idle variants apart.
        Map<String, Object> extra = new HashMap<>();
        extra.put("alarmManager", alarmManager.toString());
        extra.put("method", "set");
        KeepAliveRecorder.recordAlarm(type, triggerAtMillis, operation, extra);
    }

    public static void setExact(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        Object[] args = {alarmManager, Integer.valueOf(type), Long.valueOf(triggerAtMillis), operation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5873874)) {
            PatchProxy.accessDispatch(args, null, redirect, 5873874);
            return;
        }
        alarmManager.setExact(type, triggerAtMillis, operation);
        Map<String, Object> extra = new HashMap<>();
        extra.put("alarmManager", alarmManager.toString());
        extra.put("method", "setExact");
        KeepAliveRecorder.recordAlarm(type, triggerAtMillis, operation, extra);
    }

    public static void setExactAndAllowWhileIdle(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        Object[] args = {alarmManager, Integer.valueOf(type), Long.valueOf(triggerAtMillis), operation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3812763)) {
            PatchProxy.accessDispatch(args, null, redirect, 3812763);
            return;
        }
        // setExactAndAllowWhileIdle exists only from API 23 (M); on older devices neither the
        // alarm is set nor anything recorded.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
            Map<String, Object> extra = new HashMap<>();
            extra.put("alarmManager", alarmManager.toString());
            extra.put("method", "setExactAndAllowWhileIdle");
            KeepAliveRecorder.recordAlarm(type, triggerAtMillis, operation, extra);
        }
    }

    public static void setAndAllowWhileIdle(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        Object[] args = {alarmManager, Integer.valueOf(type), Long.valueOf(triggerAtMillis), operation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8041408)) {
            PatchProxy.accessDispatch(args, null, redirect, 8041408);
            return;
        }
        // Same API 23 gate as setExactAndAllowWhileIdle: below M the call is skipped and nothing
        // is recorded.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, operation);
            Map<String, Object> extra = new HashMap<>();
            extra.put("alarmManager", alarmManager.toString());
            extra.put("method", "setAndAllowWhileIdle");
            KeepAliveRecorder.recordAlarm(type, triggerAtMillis, operation, extra);
        }
    }

    public static void cancel(AlarmManager alarmManager, PendingIntent operation) {
        Object[] args = {alarmManager, operation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4321962)) {
            PatchProxy.accessDispatch(args, null, redirect, 4321962);
            return;
        }
        alarmManager.cancel(operation);
        // A cancellation has no trigger time or type, so only the PendingIntent and AlarmManager
        // string are recorded, through recordPendingIntent and without a "method" key.
        Map<String, Object> extra = new HashMap<>();
        extra.put("alarmManager", alarmManager.toString());
        KeepAliveRecorder.recordPendingIntent(operation, extra);
    }

    public static void setRepeating(AlarmManager alarmManager, int type, long triggerAtMillis, long intervalMillis, PendingIntent operation) {
        Object[] args = {alarmManager, Integer.valueOf(type), Long.valueOf(triggerAtMillis), Long.valueOf(intervalMillis), operation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1997929)) {
            PatchProxy.accessDispatch(args, null, redirect, 1997929);
            return;
        }
        alarmManager.setRepeating(type, triggerAtMillis, intervalMillis, operation);
        Map<String, Object> extra = new HashMap<>();
        extra.put("alarmManager", alarmManager.toString());
        extra.put("method", "setRepeating");
        // Only setRepeating adds the interval, autoboxed as a Long, to the extra map.
        extra.put("intervalMillis", intervalMillis);
        KeepAliveRecorder.recordAlarm(type, triggerAtMillis, operation, extra);
    }

    /**
     * Media
     */
    public static void start(MediaPlayer player) {
        Object[] args = {player};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1526421)) {
            PatchProxy.accessDispatch(args, null, redirect, 1526421);
            return;
        }
        player.start();
        // Recorded after start, so a start that throws (e.g. from an illegal player state) is
        // never recorded.
        KeepAliveRecorder.recordMediaPlayerStart(player);
    }

    public static void stop(MediaPlayer player) {
        Object[] args = {player};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8995774)) {
            PatchProxy.accessDispatch(args, null, redirect, 8995774);
            return;
        }
        player.stop();
        // stop, release, reset and pause all report through recordMediaCompletion after the player
        // call, so the recorder treats each of them as the end of playback.
        KeepAliveRecorder.recordMediaCompletion(player);
    }

    public static void release(MediaPlayer player) {
        Object[] args = {player};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6040169)) {
            PatchProxy.accessDispatch(args, null, redirect, 6040169);
            return;
        }
        player.release();
        // release is recorded after the player has already been released, so the recorder gets a
        // released player object.
        KeepAliveRecorder.recordMediaCompletion(player);
    }

    public static void reset(MediaPlayer player) {
        Object[] args = {player};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14092428)) {
            PatchProxy.accessDispatch(args, null, redirect, 14092428);
            return;
        }
        player.reset();
        KeepAliveRecorder.recordMediaCompletion(player);
    }

    public static void pause(MediaPlayer player) {
        Object[] args = {player};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2798415)) {
            PatchProxy.accessDispatch(args, null, redirect, 2798415);
            return;
        }
        player.pause();
        KeepAliveRecorder.recordMediaCompletion(player);
    }

    public static void setOnCompletionListener(MediaPlayer player, MediaPlayer.OnCompletionListener listener) {
        Object[] args = {player, listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4858578)) {
            PatchProxy.accessDispatch(args, null, redirect, 4858578);
            return;
        }
        // When KeepAliveRecorder reports keep-alive as enabled for the value from Metrics, the
        // listener is handed to setCompletionListener; a listener that is already a
        // CompletionListenerWrapper takes the else branch and is set directly, so it is not handed
        // on a second time.
        if(KeepAliveRecorder.isKeepAliveEnabled(Metrics.o().m()) &&
                !(listener instanceof KeepAliveRecorder.CompletionListenerWrapper)) {
            KeepAliveRecorder.setCompletionListener(player, listener);
        } else {
            player.setOnCompletionListener(listener);
        }
    }

    /**
     * Service Foreground
     */
    public static void startForeground(Service service, int id, Notification notification) {
        Object[] args = {service, Integer.valueOf(id), notification};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8126973)) {
            PatchProxy.accessDispatch(args, null, redirect, 8126973);
            return;
        }
        // Recorded before startForeground, so the attempt is logged even if the platform rejects
        // it.
        KeepAliveRecorder.recordServiceStart(service);
        service.startForeground(id, notification);
    }

}
