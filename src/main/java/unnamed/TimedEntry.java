/*
 * A named record stamped with a time in milliseconds. DefaultTimedEntry is the concrete subclass,
 * and it can take the current wall-clock time when no time is given.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class TimedEntry {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String name;

    public long timeMillis;

    public TimedEntry(String name, long timeMillis) {
        Object[] args = {name, new Long(timeMillis)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11968475)) {
            PatchProxy.accessDispatch(args, this, redirect, 11968475);
            return;
        }

        this.name = name;
        this.timeMillis = timeMillis;
    }

    public static class DefaultTimedEntry extends TimedEntry {

        public static ChangeQuickRedirect changeQuickRedirect;

        public DefaultTimedEntry(String name, long timeMillis) {
            super(name, timeMillis);
            Object[] args = {name, new Long(timeMillis)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // Unlike the base constructor, this one checks for a replacement only after super has
            // set both fields. Any replacement therefore runs after those assignments, not instead
            // of them.
            if (!PatchProxy.isSupport(args, this, redirect, 12960679)) {
                return;
            }

            PatchProxy.accessDispatch(args, this, redirect, 12960679);
        }

        public DefaultTimedEntry(String name) {
            // System.currentTimeMillis is wall-clock time, so the stamp moves if the device clock
            // is changed.
            this(name, System.currentTimeMillis());
            Object[] args = {name};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // This check also runs after the delegated constructor, so on this path the checks of
            // both constructors run.
            if (PatchProxy.isSupport(args, this, redirect, 2857764)) {
                PatchProxy.accessDispatch(args, this, redirect, 2857764);
            }
        }
    }
}
