/*
 * Holds two static lazy suppliers, one for a MasterLocator and one for a LocationLoaderFactory,
 * which code outside this class assigns. The getters return null until a supplier is set, and
 * otherwise build the value on first use and reuse it after that.
 */
package unnamed;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean enabled;
    public static LazySupplier<MasterLocator> primaryLoaderHolder;
    public static LazySupplier<LocationLoaderFactory> factoryHolder;

    static {
        Paladin.record(4726369174136803670L);
        enabled = true;
    }

    public static LocationLoaderFactory getLoaderFactory() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = LocationHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3753564)) {
            return (LocationLoaderFactory) PatchProxy.accessDispatch(args, null, redirect, 3753564);
        }
        // No supplier assigned yet gives null instead of an exception.
        return factoryHolder == null ? null : factoryHolder.get();
    }

    public static MasterLocator getPrimaryLoader() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = LocationHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4008872)) {
            return (MasterLocator) PatchProxy.accessDispatch(args, null, redirect, 4008872);
        }
        return primaryLoaderHolder == null ? null : primaryLoaderHolder.get();
    }


    /**
     * Subclasses supply create(); get() caches its result with double-checked locking on the
     * supplier itself, so create() runs once per supplier unless it returns null, in which case
     * the next get() calls it again.
     */
    public static abstract class LazySupplier<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Volatile so a thread reading a non-null value outside the lock sees it fully built.
         */
        public volatile T value;

        @SuppressWarnings("unchecked")
        public T get() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 9762415)) {
                return (T) PatchProxy.accessDispatch(args, this, redirect, 9762415);
            }
            if (value == null) {
                synchronized (this) {
                    if (value == null) {
                        value = create();
                    }
                }
            }
            return value;
        }

        public abstract T create();
    }
}
