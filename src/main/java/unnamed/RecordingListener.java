/*
 * Wraps a result callback so each result first updates a DownloadItem. onResult copies the status
 * onto the item, persists it with RecordStore.save, and only then passes the same result and
 * status on to the delegate. Both delegate and item must be non-null before the first result
 * arrives.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecordingListener implements ResultCallback19 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ResultCallback19 delegate;
    public DownloadItem item;

    static {
        com.meituan.android.paladin.a.c(1333656796849073272L);
    }

    public RecordingListener(ResultCallback19 delegate, DownloadItem item) {
        Object[] args = new Object[]{delegate, item};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9420967)) {
            PatchProxy.accessDispatch(args, this, redirect, 9420967);
        } else {
            this.delegate = delegate;
            this.item = item;
        }
    }

    @Override
    public void onResult(String result, int status) {
        Object[] args = new Object[]{result, status};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3208298)) {
            PatchProxy.accessDispatch(args, this, redirect, 3208298);
        } else {
            // Saving before forwarding means the delegate already finds the new status stored.
            this.item.status = status;
            RecordStore.save(this.item);
            this.delegate.onResult(result, status);
        }
    }
}
