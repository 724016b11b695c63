/*
 * Logs download-state events to standard output. Item changes are printed only when the item's
 * extra is a PermissionInfo flagged privacy, while every start and finish is printed with its
 * cache decision. Each callback first defers to a PatchProxy replacement when one is installed.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrivacyFilterLogger implements DownloadStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6119085684027886484L);
    }

    @Override
    public void onItemChanged(DownloadItem download) {
        Object[] args = {download};
        ChangeQuickRedirect changeQuickRedirect = PrivacyFilterLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 493486)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 493486);
            return;
        }
        // instanceof also rejects a null extra, so items without permission data print nothing.
        if (download.extra instanceof PermissionInfo) {
            PermissionInfo permission = (PermissionInfo) download.extra;
            if (permission.privacy) {
                System.out.println("PrivacyPermission:" + download.toString());
            }
        }
    }

    /**
     * The integer argument is ignored; only the decision's toString reaches the log, under a
     * prefix that differs from the finish callback's.
     */
    @Override
    public void onItemStarted(DownloadManager2.CacheDecision cacheDecision, int i) {
        Object[] args = {cacheDecision, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = PrivacyFilterLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16313437)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16313437);
            return;
        }
        System.out.println("logIllegalFilterFromCheck: " + cacheDecision.toString());
    }

    /**
     * Same output as onItemStarted, but under the "logIllegalFilter: " prefix.
     */
    @Override
    public void onItemFinished(DownloadManager2.CacheDecision cacheDecision, int i) {
        Object[] args = {cacheDecision, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = PrivacyFilterLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11249031)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11249031);
            return;
        }
        System.out.println("logIllegalFilter: " + cacheDecision.toString());
    }
}
