/*
 * Cache limiter that accepts an entry only while the reported size stays within a fixed positive
 * maximum. The file and count arguments play no part in the decision.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class MaxSizeCacheLimiter extends CacheLimiter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3812671049467256464L);
    }

    public long maxSize;

    public MaxSizeCacheLimiter(long maxSize) {
        Object[] objArr = {new Long(maxSize)};
        ChangeQuickRedirect changeQuickRedirect = MaxSizeCacheLimiter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11036255)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11036255);
            return;
        }
        // Zero and negative limits are rejected at construction, so a limit that allows nothing
        // can't be set up.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public boolean isAllowed(File file, long size, int count) {
        Object[] objArr = {file, new Long(size), new Integer(count)};
        ChangeQuickRedirect changeQuickRedirect = MaxSizeCacheLimiter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8365564)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8365564)).booleanValue();
        }
        // The bound is inclusive: with maxSize 100, a size of 100 is allowed and 101 is not.
        return size <= this.maxSize;
    }
}
