/*
 * Startup task that registers a URL-redirect instrumentation during application initialisation and
 * is enabled unconditionally.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;

public class InitTask extends AbstractStartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(762605636329620556L);
    }

    public InitTask() {
        // The superclass receives the fixed task name before the patch check, so a patched
        // constructor still has it set.
        super("InstrumentationInitTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2948442)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2948442);
        }
    }

    @Override
    public boolean isEnabled() {
        // Returns true with no condition, so this check never switches the task off.
        return true;
    }

    @Override
    public void onInit(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11453607)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11453607);
        } else {
            // A new instrumentation instance is added each time onInit runs; an installed patch
            // redirect replaces this registration entirely.
            ArbiterHook.addMTInstrumentation(new UrlRedirectInstrumentation());
        }
    }
}
