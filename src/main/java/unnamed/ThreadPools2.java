/*
 * Factory for named thread pools built through Jarvis, where every non-empty name gets a DDD-
 * prefix. Pool sizes are derived from the processor count once, when the class loads.
 * newFixedThreadPool builds on newThreadPool. newThreadPool, newScheduledPool and newCachedPool
 * each pass the prefixed name on to Jarvis.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools2 {
    static {
        Paladin.trace(1976985381649864302L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once at class load, so later changes in the number of available processors are not
     * reflected.
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * cpuCount minus 1 is clamped to the range 2 to 4: 1 to 3 CPUs give 2, 4 CPUs give 3, and 5 or
     * more give 4.
     */
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    /**
     * At least 2, otherwise one more than the CPU count, so 8 CPUs give 9.
     */
    public static final int maxPoolSize = Math.max(2, cpuCount + 1);
    /**
     * Twice the CPU count plus one, so 4 CPUs give 9.
     */
    public static final int scheduledPoolSize = (cpuCount * 2) + 1;

    private static String withDddPrefix(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, (Object) null, changeQuickRedirect2, 5958341)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, (Object) null, changeQuickRedirect2, 5958341);
        }
        // Null or empty names pass through unchanged, and a name that already starts with DDD- is
        // not prefixed twice. For example, net becomes DDD-net, and DDD-net stays as it is.
        return (TextUtils.isEmpty(str) || str.startsWith("DDD-")) ? str : "DDD-" + str;
    }

    public static ThreadPoolExecutor newFixedThreadPool(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, (Object) null, changeQuickRedirect2, 3397755)) {
            return (ThreadPoolExecutor) PatchProxy.accessDispatch(new Object[]{str}, (Object) null, changeQuickRedirect2, 3397755);
        }
        // The name is prefixed here and again in newThreadPool; the second call changes nothing
        // because of the DDD- check.
        String withDddPrefix = withDddPrefix(str);
        int i = corePoolSize;
        // Core and maximum size are both corePoolSize, so the pool never grows beyond it. Extra
        // tasks wait in the unbounded queue, and the 10-second keep-alive has no threads above the
        // core to time out.
        return newThreadPool(withDddPrefix, i, i, 10, TimeUnit.SECONDS, new LinkedBlockingQueue());
    }

    public static ScheduledExecutorService newScheduledPool(String str, int i) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {str, new Integer(i)};
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 5649747)) {
            return (ScheduledExecutorService) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 5649747);
        }
        // i is the core size of the scheduled pool.
        return Jarvis.newScheduledThreadPool(withDddPrefix(str), i);
    }

    public static ThreadPoolExecutor newThreadPool(String str, int i, int i2, long j, TimeUnit timeUnit, BlockingQueue blockingQueue) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {str, new Integer(i), new Integer(i2), new Long(j), timeUnit, blockingQueue};
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 8552133)) {
            return (ThreadPoolExecutor) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 8552133);
        }
        return Jarvis.newThreadPoolExecutor(withDddPrefix(str), i, i2, j, timeUnit, blockingQueue);
    }

    public static ExecutorService newCachedPool(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, (Object) null, changeQuickRedirect2, 6669798)) {
            return (ExecutorService) PatchProxy.accessDispatch(new Object[]{str}, (Object) null, changeQuickRedirect2, 6669798);
        }
        return Jarvis.newCachedThreadPool(withDddPrefix(str));
    }
}
