/*
 * Resets shared SDK state in one fixed order: the behavior tracker singleton, touch target fields,
 * caches, the activity tracker and other trackers, and then three object pools.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SdkCleaner {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8670958086904203437L);
    }

    /**
     * 清理所有资源
     */
    public static void releaseResources() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13489099)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13489099);
            return;
        }
        // No step is guarded, so an exception in one reset stops every reset after it.
        BehaviorTracker2.getInstance().reset();
        TouchTargetFinder.resetFields();
        CacheCleaner.clear();
        com.meituan.android.yoda.model.behavior.tool.ActivityTracker.reset();
        TrackerCleaner.clean();
        PooledEntry.clearPool();
        TouchPointEvent.clearPool();
        PointSample.clearPool();
    }
}
