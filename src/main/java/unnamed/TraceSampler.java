/*
 * Holds one process-wide sampling state for tracing: a fixed or device-derived bucket, an enabled
 * flag and a forced-debug flag. getInstance returns the single instance from a holder class,
 * created on first use. shouldReport decides reporting by checking isSampled and the build's debug
 * flag.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TraceSampler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at -1, which makes both bucket getters compute a value from the device id. Any other
     * value is returned unchanged by both getters, whatever its range.
     */
    public int bucket;
    /**
     * Starts false and is read only through isEnabled.
     */
    public boolean enabled;
    public boolean forced;

    static {
        com.meituan.android.paladin.a.c(-691081819136731427L);
    }

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The JVM initializes this holder only on the first getInstance call, and class
         * initialization is thread-safe, so exactly one instance is created.
         */
        public static TraceSampler INSTANCE = new TraceSampler();

        public InstanceHolder() {
        }
    }

    public static TraceSampler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // A bucket of -1 means it is derived from the hash of the service id.
    public int getBucket1000() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TraceSampler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 156005)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 156005)).intValue();
        }
        int i = this.bucket;
        if (i != -1) {
            return i;
        }
        // Masking with Integer.MAX_VALUE clears the sign bit so the modulo is never negative. A
        // hash of -5 becomes 2147483643, giving bucket 643 here and 43 in getBucket100.
        return (com.sankuai.eh.component.service.a.b().getDeviceId().hashCode() & Integer.MAX_VALUE) % 1000;
    }

    public int getBucket100() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TraceSampler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10564732)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10564732)).intValue();
        }
        int i = this.bucket;
        if (i != -1) {
            return i;
        }
        return (com.sankuai.eh.component.service.a.b().getDeviceId().hashCode() & Integer.MAX_VALUE) % 100;
    }

    public TraceSampler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TraceSampler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10855703)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10855703);
            return;
        }
        this.forced = false;
        this.bucket = -1;
    }

    public boolean isSampled() {
        return false;
    }

    public boolean shouldReport() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TraceSampler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1671584)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1671584)).booleanValue();
        }
        // isSampled always returns false, so this is true only when AppUtils3.isDebug() is.
        if (isSampled() || AppUtils3.isDebug()) {
            return true;
        }
        return false;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /** Debug mode: a debuggable build, or tracing forced on. */
    public boolean isDebug() {
        return this.forced || AppUtils3.isDebug();
    }

}
