/*
 * Decides whether a feature may run. The switchable enabled flag applies only when GateCondition
 * holds for the given context; otherwise the answer is always allowed.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FeatureGate {

    static {
        Paladin.record(-6788722232216383258L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean enabled = true;

    public static boolean isAllowed(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = FeatureGate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5666034)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5666034);
        }
        if (GateCondition.isMet(context)) {
            return enabled;
        }
        // So isAllowed returns false only when the condition is met and enabled has been set to
        // false.
        return true;
    }
}
