/*
 * Reports network request metrics through the base monitor service's pv3 and repeatedly resolves a
 * set of host names so that their addresses can be uploaded. start sets a shared flag and
 * schedules the inner DNSMonitorTask on queue 22. Each run copies the host set under mLock,
 * resolves each host while a network is available and the screen is on, and then reschedules
 * itself. stop only clears the flag, so the loop ends at the next run, which returns without
 * rescheduling. In every method, when PatchProxy.isSupport returns true, the call goes to
 * PatchProxy.accessDispatch and the body below it is skipped.
 */
package com.sankuai.xm.base.cat;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.monitor.impl.BaseMonitorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.PhoneHelper;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.base.util.net.NetUtils;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.cat.CATInfo;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CatMonitorService extends BaseMonitorService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DNS_UPLOAD_INTERVAL = 60000;
    private static final long DNS_CHECK_INTERVAL = 300000;
    private static final String DNS_HOST_DEFAULT = "monitor-check.example";
    private static final int CURRENT_NET_ENV = 0;
    private static final int CURRENT_TIME = 0;

    /**
     * Guards mDNSHashSet, which callers of addHost write and the scheduled task reads from another
     * thread.
     */
    private Object mLock;
    private static DNSMonitorTask mDNSMonitorTask;
    private DNSMonitorTask mTask;
    /**
     * Set by start and cleared by stop; the task checks it at the top of each run to decide
     * whether to continue looping.
     */
    private AtomicBoolean mStart;

    private Context mContext;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "011c96ffd58ae7a1061f5fdf21fcaef5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "011c96ffd58ae7a1061f5fdf21fcaef5", new Class[0], Void.TYPE);
        } else {
            mDNSMonitorTask = null;
        }
    }

    public CatMonitorService(Context context, short appid) {
        super(context, appid);
        if (PatchProxy.isSupport(new Object[]{context, new Short(appid)}, this, changeQuickRedirect, false, "aae23c8d91b8cddcfc7187a31c7aafac", 4611686018427387904L, new Class[]{Context.class, Short.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Short(appid)}, this, changeQuickRedirect, false, "aae23c8d91b8cddcfc7187a31c7aafac", new Class[]{Context.class, Short.TYPE}, Void.TYPE);
            return;
        }
        mLock = new Object();
        mStart = new AtomicBoolean(false);
        mContext = context;

        // Each instance owns its task, and that task reads this instance's flag and context.
        mTask = this.new DNSMonitorTask();

        // Hands the 60000 upload interval to the base class's setDuration.
        setDuration(DNS_UPLOAD_INTERVAL);
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d07e4661cb7d6c1f9a071bf82ebd704", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d07e4661cb7d6c1f9a071bf82ebd704", new Class[0], Void.TYPE);
            return;
        }
        // The flag is set before the task is scheduled, so the first run, one DNS_CHECK_INTERVAL
        // delay later, does not exit at once.
        mStart.set(true);
        ThreadPoolScheduler.getInstance().runOnQueueThread(22, mTask, DNS_CHECK_INTERVAL);
    }

    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3987a2e4df98a0aa3fe67b23966e6275", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3987a2e4df98a0aa3fe67b23966e6275", new Class[0], Void.TYPE);
            return;
        }
        // Nothing is cancelled here; a pending run still fires, finds the flag false, and returns
        // without scheduling another run.
        mStart.set(false);
    }

    public boolean isStarted() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac3b301853fa70f2596f44ebe843747a", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac3b301853fa70f2596f44ebe843747a", new Class[0], Boolean.TYPE)).booleanValue() : mStart.get();
    }

    /**
     * Null and empty names are dropped; any other name joins the task's set and is resolved from
     * the next run on, and duplicates collapse in the HashSet.
     */
    public void addHost(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, "e7795842bde1cfe60b13d3a640b739de", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, "e7795842bde1cfe60b13d3a640b739de", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(host) && mTask != null) {
            mTask.addHost(host);
        }
    }

    /**
     * Does nothing for a null record or an empty url; otherwise it strips the scheme and forwards
     * the record to pv3.
     */
    public void report(CATInfo catInfo) {
        if (PatchProxy.isSupport(new Object[]{catInfo}, this, changeQuickRedirect, false, "9327bbf0e863b5ba0f376cec632c81e8", 4611686018427387904L, new Class[]{CATInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{catInfo}, this, changeQuickRedirect, false, "9327bbf0e863b5ba0f376cec632c81e8", new Class[]{CATInfo.class}, Void.TYPE);
            return;
        }
        if (catInfo == null || TextUtils.isEmpty(catInfo.url)) {
            return;
        }

        // Stays 0 for http and for URLs with no recognised scheme, and becomes 8 only for https.
        int method = 0;
        if (catInfo.url.startsWith("https://")) {
            catInfo.url = catInfo.url.substring(8);
            method = 8;
        } else if (catInfo.url.startsWith("http://")) {
            catInfo.url = catInfo.url.substring(7);
        }

        MLog.d(this, "report, catInfo = " + catInfo.toString());
        // The timestamp argument is 0L, the network environment is 0, and responseTime is narrowed
        // to int before it is passed.
        pv3(0L, catInfo.url, CURRENT_NET_ENV, method, getCatCode(catInfo.code, catInfo.httpCode), catInfo.requestSize, catInfo.responseSize, (int) catInfo.responseTime, null);
    }


    @Override
    public String getUnionid() {
        // Uses the device id from PhoneHelper for the stored context as the union id.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e57b5e1741f4cc2b075d760a4600cba3", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e57b5e1741f4cc2b075d760a4600cba3", new Class[0], String.class) : PhoneHelper.getDeviceId(mContext);
    }

    /**
     * Picks one reported code from the request result code and the HTTP status.
     */
    private int getCatCode(int nReCode, int nReHttpStatus) {
        if (PatchProxy.isSupport(new Object[]{new Integer(nReCode), new Integer(nReHttpStatus)}, this, changeQuickRedirect, false, "cf518bdda96b3e9c7b74326bc00b3a2b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(nReCode), new Integer(nReHttpStatus)}, this, changeQuickRedirect, false, "cf518bdda96b3e9c7b74326bc00b3a2b", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int catCode;
        // A status from 201 to 600 is reported as is, for example 404 gives 404; a status of
        // exactly 200 falls through to the next branch.
        if (nReHttpStatus > 200 && nReHttpStatus <= 600) {
            catCode = nReHttpStatus;
        } else if (nReHttpStatus >= 0) {
            catCode = nReCode + 1000;
        } else {
            // A negative status, such as -1, is reported unchanged.
            catCode = nReHttpStatus;
        }
        return catCode;
    }

    /**
     * Being an inner class, it reads the outer instance's mLock, mStart and mContext.
     */
    private class DNSMonitorTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts with DNS_HOST_DEFAULT and only grows; no code here removes a host.
         */
        private HashSet<String> mDNSHashSet;

        public DNSMonitorTask() {
            if (PatchProxy.isSupport(new Object[]{CatMonitorService.this}, this, changeQuickRedirect, false, "1fc9179257ce38e88d258770ad25f4a9", 4611686018427387904L, new Class[]{CatMonitorService.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CatMonitorService.this}, this, changeQuickRedirect, false, "1fc9179257ce38e88d258770ad25f4a9", new Class[]{CatMonitorService.class}, Void.TYPE);
                return;
            }
            mDNSHashSet = new HashSet<>();
            // mLock is already set, because the outer constructor assigns it before it creates
            // this task.
            synchronized (mLock) {
                mDNSHashSet.add(DNS_HOST_DEFAULT);
            }
        }

        public void addHost(String host) {
            if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, "e21a2a41d1dad9ef673c3470e45287a2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, "e21a2a41d1dad9ef673c3470e45287a2", new Class[]{String.class}, Void.TYPE);
                return;
            }
            synchronized (mLock) {
                mDNSHashSet.add(host);
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "306c2b7d52e4306a68816f4f673b8f30", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "306c2b7d52e4306a68816f4f673b8f30", new Class[0], Void.TYPE);
                return;
            }
            // Exits without rescheduling, which is how stop ends the loop.
            if (!mStart.get()) {
                return;
            }

            HashSet<String> hosts;
            // Hosts are copied under the lock so that addHost calls during the slow lookups below
            // cannot change the set while it is being iterated.
            synchronized (mLock) {
                hosts = new HashSet<>(mDNSHashSet);
            }
            for (String host : hosts) {

                // Checked before each host, so losing the network or turning the screen off part
                // way through skips the remaining hosts until the next run.
                if (!NetMonitor.hasNetwork(mContext) || PhoneHelper.isScreenOff(mContext)) {
                    break;
                }

                List<String> ips = NetUtils.getAllByHostName(host);
                // When a lookup yields no addresses, nothing is uploaded for that host.
                if (!ips.isEmpty()) {
                    uploadDNS(host, ips);
                }
            }

            // Rescheduling happens even after an early break, so the loop continues while the flag
            // stays true.
            ThreadPoolScheduler.getInstance().runOnQueueThread(22, this, DNS_CHECK_INTERVAL);
        }
    }
}
