/*
 * Chooses the clock for the whole process. getClock() returns the override clock when one is set
 * and otherwise falls back to a default that is built lazily, while getDefaultClock() ignores the
 * override. Both static fields are volatile, so a clock set on one thread is seen by readers on
 * other threads. Calling setOverrideClock(null) clears the override, and getClock() then returns
 * the default again.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClockProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile Clock overrideClock;
    public static volatile Clock defaultClock;

    static {
        com.meituan.android.paladin.a.c(8201703850636190776L);
    }

    /**
     * 获取默认时钟，不可以被覆盖
     */
    public static Clock getDefaultClock() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5362277)) {
            return (Clock) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5362277);
        }
        // The default is created on first use as a FixedClock built with -1, so its getTime()
        // returns -1 unless its public time field is later changed.
        if (defaultClock == null) {
            defaultClock = new FixedClock(-1L);
        }
        return defaultClock;
    }


    /**
     * 获取时钟，可以被覆盖
     */
    @NonNull
    public static Clock getClock() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 879796)) {
            return (Clock) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 879796);
        }
        // The field is read into a local once, so a concurrent setOverrideClock(null) between the
        // null check and the return cannot make this method return null, which keeps its @NonNull
        // promise.
        Clock clock = overrideClock;
        if (clock != null) {
            return clock;
        }
        return getDefaultClock();
    }

    /**
     * 是否覆盖了时钟
     */
    public static boolean hasOverrideClock() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14346234)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14346234)).booleanValue();
        }
        return overrideClock != null;
    }

    /**
     * 覆盖getClock方法返回的时钟，设置后getClock会返回设置进去的clock
     */
    public static void setOverrideClock(@Nullable Clock clock) {
        // The field is volatile, so readers on other threads see this write at once.
        overrideClock = clock;
    }

    /**
     * A clock whose value is set in the constructor and returned unchanged by getTime(). The time
     * field is public, so other code can reassign it.
     */
    public static class FixedClock implements Clock {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long time;

        public FixedClock(long j) {
            Object[] objArr = {new Long(j)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8014086)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8014086);
            } else {
                this.time = j;
            }
        }

        @Override // unnamed.Clock
        public long getTime() {
            return this.time;
        }
    }
}
