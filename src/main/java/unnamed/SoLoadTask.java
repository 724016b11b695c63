/*
 * A startup task named "SoLoadAsyncTask" that is always enabled. When run with the Application, it
 * calls SoLoader.h(application, false). A PatchProxy redirect can take over the constructor or
 * execute.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.soloader.SoLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

@MultiProcessCheck("SoLoader")
public class SoLoadTask extends BaseAsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1394368710076481463L);
    }

    public SoLoadTask() {
        // A Java constructor must call super first, so the task name is set before the PatchProxy
        // check runs.
        super("SoLoadAsyncTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1266645)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1266645);
        }
    }

    @Override
    public boolean isEnabled() {
        // Always returns true, so this task has no switch of its own.
        return true;
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect handles the call, the return skips the direct call below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3209945)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3209945);
            return;
        }
        SoLoader.h(application, false);
    }
}
