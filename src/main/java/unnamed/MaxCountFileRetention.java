/*
 * Decides whether to keep a file by comparing the caller's recent-file count against a fixed
 * positive maximum.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class MaxCountFileRetention extends FileRetentionPolicy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int maxCount;

    static {
        com.meituan.android.paladin.a.c(-1060952784460929291L);
    }

    public MaxCountFileRetention(int maxCount) {
        Object[] args = {new Integer(maxCount)};
        ChangeQuickRedirect changeQuickRedirect = MaxCountFileRetention.changeQuickRedirect;
        // When a redirect is registered for this method id, the redirected call replaces the
        // constructor body, and the positive check below is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15875113)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15875113);
            return;
        }
        if (maxCount <= 0) {
            throw new IllegalArgumentException("Max count must be positive number!");
        }
        this.maxCount = maxCount;
    }

    @Override
    public boolean shouldRetain(File file, long lastModified, int recentFileCount) {
        Object[] args = {file, new Long(lastModified), new Integer(recentFileCount)};
        ChangeQuickRedirect changeQuickRedirect = MaxCountFileRetention.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12464176)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12464176);
        }
        // The limit is inclusive: with maxCount 3, a recentFileCount of 3 keeps the file and 4
        // drops it.
        return recentFileCount <= maxCount;
    }

}
