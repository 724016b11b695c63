/*
 * Abstract task that records the calling process's uid and a new NetworkStats at construction, and
 * leaves subclasses to receive a NetworkStats result and a background-restriction flag through
 * onResult.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractUidTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int uid;
    public NetworkStats session;

    public AbstractUidTask() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch dispatch takes over the constructor, uid stays 0 and session stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15954913)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15954913);
            return;
        }
        uid = android.os.Process.myUid();
        session = new NetworkStats();
    }

    public abstract void onResult(NetworkStats networkStatsResult, Boolean isBackgroundRestrict);
}
