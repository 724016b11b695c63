/*
 * Holds a battery hook, a pair of counters and a queue of pending task strings, and tears all
 * three down together in release. The queue is static, so every instance shares it and one release
 * empties it for all; the hook and counters belong to each instance. Each method first asks
 * PatchProxy whether a redirect in changeQuickRedirect handles the call and, if so, dispatches to
 * it and skips its own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.battery.hook.b.b_2;

import java.util.LinkedList;
import java.util.Queue;

public final class BatteryHookManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Queue<String> pendingTasks;
    public b_2 batteryHook;
    public Counters counters;

    public static final class Counters {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int count;
        public int limit;

        public void reset() {
            this.count = 0;
            this.limit = 0;
        }
    }

    static {
        com.meituan.android.paladin.a.c(-2633842071946752590L);
        pendingTasks = new LinkedList<>();
    }

    public BatteryHookManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14419476)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14419476);
        } else {
            // counters is created only on this non-redirected path, and release calls reset on it.
            this.counters = new Counters();
        }
    }

    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6676533)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6676533);
            return;
        }
        com.sankuai.battery.hook.b.b(this.batteryHook);
        this.counters.reset();
        pendingTasks.clear();
    }
}
