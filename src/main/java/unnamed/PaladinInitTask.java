/*
 * Startup loader task that hands the Application to paladin's a.a, then registers PaladinManager's
 * hornCallback with Horn under the key "paladin".
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PaladinInitTask extends BaseLoader {


    static {
        com.meituan.android.paladin.a.c(8456145689621122988L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public PaladinInitTask() {
        // The name "PaladinInitTask" goes to BaseLoader; the patch check runs only after super,
        // and nothing follows it.
        super("PaladinInitTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6442219)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6442219);
        }
    }

    @Override
    public boolean isEnabled() {
        // Unconditionally true, and no patch check guards this method.
        return true;
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10338380)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10338380);
        } else {
            // The order is fixed: paladin receives the Application first, and only then is the
            // Horn callback registered.
            com.meituan.android.paladin.a.a(application);
            com.meituan.android.common.horn.Horn.register("paladin", com.meituan.android.paladin.PaladinManager.hornCallback());
        }
    }
}
