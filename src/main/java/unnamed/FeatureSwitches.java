/*
 * Holds two public switch fields; unless PatchProxy redirects the constructor, it sets enabled to
 * true, and sampleCount is never assigned here, so it starts at zero.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeatureSwitches {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4330274303404138613L);
    }

    public boolean enabled;
    public int sampleCount;

    public FeatureSwitches() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FeatureSwitches.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12025972)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,12025972);
        }else{
            enabled = true;
        }
    }
}
