/*
 * Base class for container APIs. It keeps the host passed at construction and offers empty
 * lifecycle hooks that subclasses can override for create, destroy, show and hide.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KnbBaseApi extends ApiInterceptor2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in the constructor, and only when no Robust patch intercepts it; a patched
     * constructor leaves this null.
     */
    public KnbHost mKnbContext;

    static {
        com.meituan.android.paladin.a.c(4828319134972142335L);
    }

    public KnbBaseApi(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 331225)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 331225);
        } else {
            this.mKnbContext = knbHost;
        }
    }

    /**
     * Empty by default, so a subclass overrides only the lifecycle events it cares about.
     */
    public void onContainerCreate() {
    }

    public void onContainerDestroy() {
    }

    public void onContainerHide() {
    }

    public void onContainerShow() {
    }
}
