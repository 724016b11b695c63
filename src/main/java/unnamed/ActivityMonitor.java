/*
 * Declares hooks to attach and detach activities, report keyed events with a type and timestamp,
 * and track or release DPImageView picture loads. getInstance lazily creates a PicFmpMonitor as
 * the shared instance the first time it finds none.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ActivityMonitor implements ActivityLifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile ActivityMonitor instance;

    public static ActivityMonitor getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11324273)) {
            return (ActivityMonitor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11324273);
        }
        // Double-checked locking on the volatile field: the second check inside the lock stops two
        // threads that both saw null from each building a PicFmpMonitor.
        if (instance == null) {
            synchronized (ActivityMonitor.class) {
                if (instance == null) {
                    instance = new PicFmpMonitor();
                }
            }
        }
        return instance;
    }

    public abstract void attachActivity(@NonNull Activity activity);

    public abstract void detachActivity(@NonNull Activity activity);

    public abstract void reportEvent(String key, String value, int type, long timestamp);

    /** Follows the picture loads of the view, on a page being monitored. */
    public abstract void trackImageView(@NonNull DPImageView imageView);

    /** Stops following the view's picture loads. */
    public abstract void releaseImage(@NonNull DPImageView imageView);
}
