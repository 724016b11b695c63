/*
 * Fires a TimeoutCallback once when no response arrives within a timeout taken from a RootBean.
 * start cancels any running timer, works out the delay in seconds and schedules the callback on a
 * fresh single-thread scheduler. cancel shuts that scheduler down. start and cancel are
 * synchronized on the instance, and the timer task takes the same lock when clearing its
 * reference.
 */
package unnamed;

import com.sankuai.wme.asg.event.TimeoutCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.model.RootBean;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ResponseTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScheduledExecutorService scheduler;

    static {
        com.meituan.android.paladin.a.c(8341076296342525484L);
    }

    /**
     * A positive per-bean noResponseTimeout wins, then a positive value from AsgSmartManager's
     * config, else 60. For example, bean 0 and config 30 give 30, and both at 0 give 60. rootBean
     * must be non-null.
     */
    private int getTimeout(RootBean rootBean){
        Object[] args = {rootBean};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8433398)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8433398);
        }
        if (rootBean.noResponseTimeout > 0){
            return rootBean.noResponseTimeout;
        }
        if (AsgSmartManager.getInstance().getConfig() != null
                && AsgSmartManager.getInstance().getConfig().noResponseTimeout > 0){
            return AsgSmartManager.getInstance().getConfig().noResponseTimeout;
        }
        return 60;
    }

    public synchronized void cancel(){
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8833820)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8833820);
            return;
        }
        if (scheduler != null){
            scheduler.shutdown();
            scheduler = null;
        }
    }

    public synchronized void start(RootBean rootBean, TimeoutCallback callback){
        Object[] args = {rootBean, callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8562029)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8562029);
            return;
        }
        // Cancelling first keeps at most one timer per instance, so a second start restarts the
        // countdown.
        cancel();
        long duration = getTimeout(rootBean);
        if (duration == -1){
            return;
        }
        final ScheduledExecutorService own = Executors.newSingleThreadScheduledExecutor();
        scheduler = own;
        // Although scheduled at a fixed rate, the task shuts down its own executor after its first
        // run, so the callback fires once, duration seconds after start.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                callback.onTimeout();
                own.shutdown();
                synchronized (ResponseTimer.this) {
                    // The identity check keeps a run that fires late from clearing a scheduler
                    // installed by a newer start.
                    if (scheduler == own) {
                        scheduler = null;
                    }
                }
            }
        }, duration, duration, TimeUnit.SECONDS);
    }
}
