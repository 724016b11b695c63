/*
 * Wraps MTGuard startup as a BaseLoader task named "MtGuardTask" and tagged
 * MultiProcessCheck("MTGuard"). It keeps no state of its own, so what it reports comes straight
 * from MTGuard, and each method first yields to a supported PatchProxy dispatch.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

/**
 * Startup task that initializes MTGuard with the application. isInitialized() reports the result of
 * MTGuard.verify().
 */
@MultiProcessCheck("MTGuard")
public class MtGuardLaunchTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1986402924202156643L);
    }

    public MtGuardLaunchTask() {
        super("MtGuardTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MtGuardLaunchTask.changeQuickRedirect;
        // The patch check runs after the super call, which has already fixed the task name, and
        // nothing follows it in either case.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2974578)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2974578);
        }
    }

    @Override
    public boolean isInitialized() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MtGuardLaunchTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2736279)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2736279)).booleanValue();
        }
        // Nothing is cached, so every call asks MTGuard afresh.
        return MTGuard.verify();
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect = MtGuardLaunchTask.changeQuickRedirect;
        // When a patch is supported, MTGuard.init is not called here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9463798)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9463798);
        } else {
            MTGuard.init(application);
        }
    }
}
