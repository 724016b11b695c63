/*
 * Repeatedly resolves a set of host names and uploads each resolved address list through the CAT
 * service that the subclass's getCatService supplies. One DNSMonitorTask, kept in a static field,
 * owns the host set, which starts with the default host; addHost adds to it under mLock, and each
 * run copies it under that lock and resolves outside it. start sets mStart and queues the task on
 * scheduler queue 22 with a 300000 ms delay; each run that finds mStart set resolves the hosts and
 * queues itself again, until stop clears the flag. mPending stays true from that first scheduling
 * until a run finds the flag cleared, so start cannot queue a second chain while one is alive.
 */
package com.sankuai.xm.monitor.cat;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.PhoneHelper;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.base.util.net.NetUtils;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseDNSMonitorHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long DNS_CHECK_INTERVAL = 300000;
    private static final String DNS_HOST_DEFAULT = "api.im-service.example";
    /**
     * Shared across instances: each constructor replaces it with a task bound to the new helper,
     * and start and addHost on any instance act on the latest one.
     */
    private static DNSMonitorTask mDNSMonitorTask;
    private Context mContext;
    /**
     * Guards the task's host set; the task's constructor locks on it, so it must exist before the
     * task is built.
     */
    private Object mLock;
    /**
     * True while rounds should keep running; each run reads it to decide whether to queue the next
     * round.
     */
    private AtomicBoolean mStart;
    /**
     * True from the moment a round is queued until a run finds mStart false.
     */
    private AtomicBoolean mPending;

    private class DNSMonitorTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Read and written only while holding mLock.
         */
        private HashSet<String> mDNSHashSet;

        public DNSMonitorTask() {
            if (PatchProxy.isSupport(new Object[]{BaseDNSMonitorHelper.this}, this, changeQuickRedirect, false, "4e0d533470599f2705d220e721181401", 4611686018427387904L, new Class[]{BaseDNSMonitorHelper.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BaseDNSMonitorHelper.this}, this, changeQuickRedirect, false, "4e0d533470599f2705d220e721181401", new Class[]{BaseDNSMonitorHelper.class}, Void.TYPE);
                return;
            }
            this.mDNSHashSet = new HashSet<>();
            synchronized (BaseDNSMonitorHelper.this.mLock) {
                this.mDNSHashSet.add(BaseDNSMonitorHelper.DNS_HOST_DEFAULT);
            }
        }

        public void addHost(String str) {
            if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "425949572132f8a642224f4bfdb77bff", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "425949572132f8a642224f4bfdb77bff", new Class[]{String.class}, Void.TYPE);
                return;
            }
            synchronized (BaseDNSMonitorHelper.this.mLock) {
                // Duplicates collapse in the set; a host added during a round is picked up from
                // the next round's copy.
                this.mDNSHashSet.add(str);
            }
        }

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f0a95ee49f54c4abf75ad7e3abff988", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f0a95ee49f54c4abf75ad7e3abff988", new Class[0], Void.TYPE);
            } else if (BaseDNSMonitorHelper.this.mStart.get()) {
                Iterator<String> it;
                synchronized (BaseDNSMonitorHelper.this.mLock) {
                    // Iterates a copy, so addHost can run during slow lookups without waiting on
                    // them and without disturbing the iteration.
                    it = new HashSet<>(this.mDNSHashSet).iterator();
                }
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String next = it.next();
                    // Stop resolving when offline or the screen is off; the next round is still scheduled.
                    if (NetMonitor.hasNetwork(BaseDNSMonitorHelper.this.mContext) && !PhoneHelper.isScreenOff(BaseDNSMonitorHelper.this.mContext)) {
                        List<String> allByHostName = NetUtils.getAllByHostName(next);
                        // A host that resolves to null is skipped and nothing is uploaded for it.
                        if (allByHostName != null) {
                            // getCatService is called for each upload, so whichever service the
                            // subclass returns at that moment receives the result.
                            BaseDNSMonitorHelper.this.getCatService().uploadDNS(next, allByHostName);
                        }
                    } else {
                        break;
                    }
                }
                // Queued after the loop even when the loop stopped early, so rounds keep coming
                // every 300000 ms while started; mPending stays true.
                ThreadPoolScheduler.getInstance().runOnQueueThread(22, this, 300000L);
            } else {
                // Clears mPending and then checks mStart again: if start ran after the check above
                // but before this line, its compareAndSet failed because mPending was still true,
                // so this run queues the next round for it.
                BaseDNSMonitorHelper.this.mPending.set(false);
                if (BaseDNSMonitorHelper.this.mStart.get() && BaseDNSMonitorHelper.this.mPending.compareAndSet(false, true)) {
                    ThreadPoolScheduler.getInstance().runOnQueueThread(22, this, 300000L);
                }
            }
        }
    }

    public abstract BaseCATMonitorService getCatService();

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "84644e47176aeee4870a05771b1004de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "84644e47176aeee4870a05771b1004de", new Class[0], Void.TYPE);
        } else {
            mDNSMonitorTask = null;
        }
    }

    /**
     * mLock is created before the task because the task's constructor locks on it.
     */
    public BaseDNSMonitorHelper(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ae92d656fbf08519cea2bc47ac1adcfb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ae92d656fbf08519cea2bc47ac1adcfb", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.mLock = new Object();
        this.mStart = new AtomicBoolean(false);
        this.mPending = new AtomicBoolean(false);
        this.mContext = context;
        mDNSMonitorTask = new DNSMonitorTask();
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "425e2d0ffadaa5ea7bd194226cdd6d17", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "425e2d0ffadaa5ea7bd194226cdd6d17", new Class[0], Void.TYPE);
            return;
        }
        // The flag is set before scheduling so the queued task sees it. The first round comes
        // after 300000 ms, not at once. A round that is already pending is not scheduled again,
        // so no second chain starts.
        this.mStart.set(true);
        if (this.mPending.compareAndSet(false, true)) {
            ThreadPoolScheduler.getInstance().runOnQueueThread(22, mDNSMonitorTask, 300000L);
        }
    }

    /**
     * Only clears the flag; a queued round still runs, finds it false and clears mPending. If
     * start is called before that round runs, mPending is still true, so nothing new is queued,
     * and that round then finds mStart true and continues the chain.
     */
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c6fc43882dad042a69207d195466800", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c6fc43882dad042a69207d195466800", new Class[0], Void.TYPE);
        } else {
            this.mStart.set(false);
        }
    }

    /**
     * True as soon as start returns, although the first round runs only after the 300000 ms delay,
     * and false right after stop even while a round is still queued.
     */
    public boolean isStarted() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3b18203e693b68fa8995175ecc4ccbe", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3b18203e693b68fa8995175ecc4ccbe", new Class[0], Boolean.TYPE)).booleanValue() : this.mStart.get();
    }

    /**
     * Null or empty names are ignored; a host added before start is resolved in the first round.
     */
    public void addHost(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "01287c9b4702e4b139dc967057c39c6e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "01287c9b4702e4b139dc967057c39c6e", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(str) && mDNSMonitorTask != null) {
            mDNSMonitorTask.addHost(str);
        }
    }
}
