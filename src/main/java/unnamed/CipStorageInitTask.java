/*
 * Loader task named CipStorageInitAsyncTask that sets up the storage component for the
 * Application, and reports itself as asynchronous.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CipStorageInitTask extends BaseLoader{
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2628955534089481426L);
    }

    public CipStorageInitTask() {
        super("CipStorageInitAsyncTask");
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CipStorageInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1665836)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1665836);
        }
    }

    @Override
    public void execute(Application app) {
        Object[] args = {app};
        ChangeQuickRedirect changeQuickRedirect = CipStorageInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3404113)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3404113);
            return;
        }
        // Initializes ComponentInitializer for the "storage" component with the app name from
        // DttEnv, before the storage environment below is built.
        ComponentInitializer.instance.init(app, DttEnv.getInstance().getMetricxAppName(), "storage", null);
        // Builds a CipsEnvironment with the builder's default settings and initializes it against
        // the Application.
        new com.meituan.android.cipstorage.CipsEnvironment.Builder().build().init(app);
        CIPSStrategy.l();
    }

    @Override
    public boolean isAsync() {
        // Always true, so the task reports itself as asynchronous.
        return true;
    }
}
