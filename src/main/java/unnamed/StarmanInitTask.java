/*
 * Startup loader that configures NetworkMonitor against the Application: it sets monitoring
 * enabled to AppShellGlobal.isDebug() and then calls setup with the application and the
 * DpIdManager id. It always reports itself enabled.
 */
package unnamed;

import android.app.Application;

import com.dianping.app.DpIdManager;
import com.dianping.starman2.NetworkMonitor;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StarmanInitTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2955790402913199814L);
    }

    public StarmanInitTask() {
        // The loader name goes to BaseLoader before the patch check, because the super call must
        // come first.
        super("StarmanInitTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StarmanInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14690783)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14690783);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect = StarmanInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15924552)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15924552);
            return;
        }
        // enabled is assigned before setup, so setup runs with the current debug flag already in
        // place.
        NetworkMonitor.enabled = AppShellGlobal.isDebug();
        NetworkMonitor.setup(application, DpIdManager.getInstance().getDpid());
    }
}
