/*
 * Runs a one-shot no-response countdown for a guide root. start cancels any pending countdown and
 * works out the delay in seconds. It then schedules the callback on a fresh single-thread
 * executor, and that callback fires at most once. The start and stop methods and the timer task
 * synchronize on this object around the scheduler field. The task clears the field only while it
 * still holds its own executor, so a newer countdown is never cleared by an older one.
 */
package com.sankuai.wme.asg.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.ASGSmartManager;
import com.sankuai.wme.asg.model.RootBean;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ResponseTimeoutMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The executor of the pending countdown, or null when none is armed.
     */
    public ScheduledExecutorService scheduler;

    static {
        com.meituan.android.paladin.b.a("0e5216b421e257f27d936206f60f01de");
    }

    public synchronized void start(RootBean rootBean, final TimeoutCallback callback) {
        if (PatchProxy.isSupport(new Object[]{rootBean, callback}, this, changeQuickRedirect, 8562029)) {
            PatchProxy.accessDispatch(new Object[]{rootBean, callback}, this, changeQuickRedirect, 8562029);
            return;
        }
        // Cancelling first means only one countdown is ever armed, and calling start again
        // restarts the full delay.
        stop();

        final int timeout = getTimeout(rootBean);
        if (timeout == -1) {
            return;
        }

        // The local copy lets the task shut down and compare against its own executor even after a
        // later start has replaced the field.
        final ScheduledExecutorService own = Executors.newSingleThreadScheduledExecutor();
        scheduler = own;
        // First runs after timeout seconds; the task then shuts its own executor down, which
        // also drops the periodic repeat, so it fires once.
        scheduler.scheduleAtFixedRate(new Runnable() {
                                          @Override
                                          public void run() {
                                              // The callback runs on the executor's worker thread,
                                              // not the main thread.
                                              callback.onTimeout();
                                              own.shutdown();
                                              synchronized (ResponseTimeoutMonitor.this) {
                                                  // If start or stop has already replaced or cleared
                                                  // the field, it is left untouched.
                                                  if (scheduler == own) {
                                                      scheduler = null;
                                                  }
                                              }
                                          }
                                      },
                timeout, timeout, TimeUnit.SECONDS);

    }

    public synchronized void stop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8833820)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8833820);
            return;
        }
        if (scheduler != null) {
            // shutdown cancels a periodic task that has not run yet, so a stopped countdown never
            // fires.
            scheduler.shutdown();
            scheduler = null;
        }
    }

    /**
     * Resolution order: the bean's own value when positive, then the smart config's value when the
     * config exists and is positive, else 60; for example, a bean value of 0 with a config value
     * of 15 gives 15, and 0 with 0 gives 60.
     */
    private int getTimeout(RootBean rootBean) {
        if (PatchProxy.isSupport(new Object[]{rootBean}, this, changeQuickRedirect, 8433398)) {
            return (int) PatchProxy.accessDispatch(new Object[]{rootBean}, this, changeQuickRedirect, 8433398);
        }
        if (rootBean.noResponseTimeout > 0) {
            return rootBean.noResponseTimeout;
        }
        if (ASGSmartManager.getInstance().getSmartConfig() != null && ASGSmartManager.getInstance().getSmartConfig().noResponseTimeout > 0) {
            return ASGSmartManager.getInstance().getSmartConfig().noResponseTimeout;
        }
        return 60;
    }
}
