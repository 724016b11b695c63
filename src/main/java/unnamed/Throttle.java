/*
 * Lets an action run only when a Checker agrees and enough time has passed since the last run it
 * allowed. acquire first asks isCoolingDown, which compares the elapsed milliseconds with
 * interval, then calls the checker and records the time only when it returns true.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 节流器工具类。
 * 两次成功触发之间至少间隔指定时间
 *
 */
public class Throttle {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long interval;

    /**
     * Starts at 0, so the first acquire is never cooling down.
     */
    public long lastTriggerTime;

    public Checker checker;

    static {
        com.meituan.android.paladin.a.c(4979365556964487275L);
    }

    public Throttle(long interval, Checker checker) {
        Object[] objArr = {new Long(interval), checker};
        ChangeQuickRedirect changeQuickRedirect = Throttle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5612582)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5612582);
            return;
        }
        // Intervals above 20 ms are shortened by 20, so 1000 becomes 980, while 20 or less is kept
        // as is, so 15 stays 15.
        if (interval > 20L)
            this.interval = interval - 20;
        else
            this.interval = interval;
        this.checker = checker;
    }

    public final boolean acquire() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Throttle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2105289)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2105289);
        }
        if (isCoolingDown())
            return false;

        // A null checker or a false check returns false without touching lastTriggerTime, so it
        // starts no cooldown.
        if (null != checker && checker.check()) {
            lastTriggerTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    private boolean isCoolingDown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Throttle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2363468)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2363468);
        }
        long elapsedTime = System.currentTimeMillis() - lastTriggerTime;
        return elapsedTime < interval;
    }

    public interface Checker {

        boolean check();
    }

}
