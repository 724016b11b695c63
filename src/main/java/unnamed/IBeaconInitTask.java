/*
 * Startup loader task, registered under the name given to BaseLoader, that asks to run
 * asynchronously and, when executed, passes the Application to IBeaconManager.delayInit.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IBeaconInitTask extends BaseLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6450834730562518943L);
    }

    public IBeaconInitTask() {
        super("MerchantIBeaconInitTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a patch for this method, accessDispatch runs the
        // patched code; here the constructor body after super has nothing else to skip.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11486955)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11486955);
        }
    }

    @Override
    public boolean isAsync() {
        // Always true, so the loader is told this task may run asynchronously.
        return true;
    }

    @Override
    public void execute(Application app) {
        Object[] objArr = {app};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2391817)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2391817);
        } else {
            // Reached only when no patch handles execute.
            IBeaconManager.delayInit(app);
        }
    }
}
