/*
 * Lazily created singleton that forwards resource checks, task scheduling and event records to the
 * first DegradeCallback that MetaServiceLoader finds under the name "ResourceManagerImpl". The
 * lookup happens once, in the constructor. When it finds nothing or throws, delegate stays null
 * and each method falls back to a fixed default: checkResource returns a SuspendResult built from
 * false and null, execute runs the task at once, and notifyEvent drops the event.
 */
package unnamed;

import com.meituan.android.degrade.interfaces.resource.SuspendResult;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 降级资源管理类，
 * 此类不承担实现，具体逻辑交给加载到的实现类去处理
 */
public class DegradeResourceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.c(5150217568472126133L);
    }

    // 加载到的第一个实现
    public DegradeCallback delegate;

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile DegradeResourceManager instance = null;

    public DegradeResourceManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4063154)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4063154);
            return;
        }
        try {
            List<DegradeCallback> list = MetaServiceLoader.loadServices(DegradeCallback.class, "ResourceManagerImpl");
            if (list == null || list.isEmpty()) {
                return;
            }
            delegate = list.get(0);
        } catch (Exception ignored) {
            //由业务实现，这里可以忽略未加载
        }
    }

    public static DegradeResourceManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4901541)) {
            return (DegradeResourceManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4901541);
        }
        // Checked again inside the lock so that two threads racing past the first check create
        // only one instance.
        if (instance == null) {
            synchronized (DegradeResourceManager.class) {
                if (instance == null) {
                    instance = new DegradeResourceManager();
                }
            }
        }
        return instance;
    }

    public SuspendResult checkResource(String resourceId, String version, String resType, String extraResult) {
        if (PatchProxy.isSupport(new Object[]{resourceId, version, resType, extraResult}, this, changeQuickRedirect, 594559)) {
            return (SuspendResult) PatchProxy.accessDispatch(new Object[]{resourceId, version, resType, extraResult}, this, changeQuickRedirect, 594559);
        }
        if (delegate != null) {
            return delegate.suspend(resourceId, version, resType, extraResult);
        }

        return new SuspendResult(false, null);
    }

    /**
     * 无实现时直接执行任务并通知允许执行
     */
    public void execute(final PreloadTask preloadTask, final ExecutePermissionListener executePermissionListener) {
        if (PatchProxy.isSupport(new Object[]{preloadTask, executePermissionListener}, this, changeQuickRedirect, 3494722)) {
            PatchProxy.accessDispatch(new Object[]{preloadTask, executePermissionListener}, this, changeQuickRedirect, 3494722);
            return;
        }

        if (delegate != null) {
            delegate.handle(preloadTask, executePermissionListener);
        } else {
            // Without a delegate the task runs synchronously on the calling thread before the
            // listener is told it may execute. A null task means the listener is never notified.
            if (preloadTask != null) {
                preloadTask.onExecute();
                if (executePermissionListener != null) {
                    executePermissionListener.onExecuteAllow();
                }
            }

        }
    }


    public void notifyEvent(final String eventName, final String resource, final String scene) {
        if (PatchProxy.isSupport(new Object[]{eventName, resource, scene}, this, changeQuickRedirect, 2364579)) {
            PatchProxy.accessDispatch(new Object[]{eventName, resource, scene}, this, changeQuickRedirect, 2364579);
            return;
        }

        if (delegate != null) {
            delegate.record(eventName, resource, scene);
        }
    }
}
