/*
 * Hands the most recently constructed module to one later caller: the constructor stores itself in
 * the static instance field, and takeInstance returns that reference once and then clears it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.machpro.instance.MPContext;

public class ScannerBridgeModule extends MPBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ScannerBridgeModule instance;

    static {
        com.meituan.android.paladin.a.c(-1300234898270417618L);
    }

    public ScannerBridgeModule(MPContext mPContext) {
        super(mPContext);
        Object[] objArr = {mPContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4176704)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4176704);
        } else {
            // Skipped when a redirect takes over the constructor, in which case instance keeps its
            // previous value.
            instance = this;
        }
    }

    // Returns the last created module and clears the reference
    public static ScannerBridgeModule takeInstance() {
        ScannerBridgeModule scannerBridgeModule = instance;
        instance = null;
        return scannerBridgeModule;
    }
}
