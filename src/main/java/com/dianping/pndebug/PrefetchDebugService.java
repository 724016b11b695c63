/*
 * A started, unbound service that keeps a DebugInfoOverlay in step with whether this app's process
 * is in the foreground. onStartCommand creates the overlay, a single-thread scheduled executor and
 * one repeating task, each only when missing. Each tick checks foreground state on the executor
 * thread and posts show, hide and refresh calls to the handler. onDestroy cancels the task, stops
 * the executor, drops queued posts and hides the overlay. Foreground state comes from scanning
 * running processes and reading the processState field by reflection.
 */
package com.dianping.pndebug;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.DebugInfoOverlay;

public class PrefetchDebugService extends Service {
    /**
     * Created in the constructor, so it runs posts on the looper of the thread that built the
     * service; every overlay call made by the timer goes through it.
     */
    public Handler handler;
    public DebugInfoOverlay monitor;
    public static ChangeQuickRedirect changeQuickRedirect;
    public ScheduledExecutorService executor;
    /**
     * Non-null while the timer runs; the null check in onStartCommand keeps repeated start
     * commands from scheduling a second timer.
     */
    public ScheduledFuture<?> debugTask;


    static {
        Paladin.register(2629011030938978981L);
    }

    public PrefetchDebugService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10384373)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10384373);
            return;
        }
        handler = new Handler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6412376)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6412376);
            return;
        }
        super.onDestroy();
        // The order is: stop the timer, stop its thread, drop queued posts, then hide directly.
        // Without removeCallbacksAndMessages, a queued show could run after this hide and leave
        // the overlay up.
        debugTask.cancel(true);
        debugTask = null;
        executor.shutdownNow();
        executor = null;
        handler.removeCallbacksAndMessages(null);
        monitor.hide(getApplicationContext());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int id) {
        if (PatchProxy.isSupport(new Object[]{intent, flags, id}, this, changeQuickRedirect, 11674562)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, flags, id}, this, changeQuickRedirect, 11674562)).intValue();
        }
        // Each resource is created only when missing, so later start commands reuse the same
        // overlay, executor and timer.
        if (monitor == null) {
            monitor = new DebugInfoOverlay();
        }
        if (executor == null) {
            executor = Jarvis.newSingleThreadScheduledExecutor("prefetch_debug");
        }
        if (debugTask == null) {
            // Every 500 ms: show or hide the overlay by foreground state, then refresh it on the main thread
            debugTask = executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // Runs on the executor thread; isShowing is read here too, while show and hide
                    // themselves run later on the handler's thread.
                    boolean isForeground = isServiceForeground(PrefetchDebugService.this);
                    if (isForeground && !monitor.isShowing()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                monitor.show(getApplicationContext());
                            }
                        });
                    } else if (!isForeground && monitor.isShowing()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                monitor.hide(getApplicationContext());
                            }
                        });
                    }
                    // Posted on every tick, shown or not. The handler runs posts in order, so it
                    // follows any show or hide posted in the same tick.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            monitor.refresh();
                        }
                    });
                }
            }, 0, 500, TimeUnit.MILLISECONDS);
        }
        return super.onStartCommand(intent, flags, id);
    }

    /**
     * Static bridge that lets the timer's anonymous Runnable reach the private isForeground.
     */
    public static boolean isServiceForeground(PrefetchDebugService service) {
        return service.isForeground();
    }

    private boolean isForeground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13216558)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13216558)).booleanValue();
        }
        return isAppInForeground();
    }

    private boolean isAppInForeground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10857828)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10857828)).booleanValue();
        }
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        Field processStateField;
        try {
            // Any reflection failure, such as the field being absent, yields false instead of
            // throwing.
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that case counts as not in the foreground.
        if (processInfoList == null) {
            return false;
        }
        // The first foreground process in process state 2 decides the result
        for (ActivityManager.RunningAppProcessInfo p : processInfoList) {
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && p.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN) {
                try {
                    int state = processStateField.getInt(p);
                    if (state == 2) {
                        // For example, if the first foreground process with state 2 has another
                        // pid, the result is false even when this process appears later in the
                        // list.
                        return p.pid == android.os.Process.myPid();
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        // With no matching process, including an empty list, the result is false.
        return false;
    }
}
