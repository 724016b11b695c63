/*
 * Startup task that initializes the IM module. The constructor hands BaseLoader the name
 * "PTIMInitTask", isEnabled reports true, and execute passes the Application to ImInitializer.init
 * unless a patch replaces that body.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PtimInitTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-211006359165933235L);
    }

    /**
     * The super call must come first, so the patch hook below runs only after the name is set and
     * has no code after it to skip.
     */
    public PtimInitTask() {
        super("PTIMInitTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PtimInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2972341)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2972341);
        }
    }

    @Override 
    public boolean isEnabled() {
        // No condition is checked, so the task reports itself enabled in every state.
        return true;
    }

    @Override 
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect = PtimInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10384931)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10384931);
        } else {
            com.meituan.android.ptcommonim.ImInitializer.init(application);
        }
    }
}
