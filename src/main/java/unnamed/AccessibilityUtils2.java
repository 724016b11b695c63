/*
 * Reports whether a spoken-feedback accessibility service is running with touch exploration turned
 * on. It asks the system AccessibilityManager on every call and returns false when no manager is
 * available.
 */
package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccessibilityUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7256180948615719960L);
    }

    public static boolean isAccessibilityActive(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9007130)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9007130)).booleanValue();
        }
        AccessibilityManager am = (AccessibilityManager) context.getSystemService("accessibility");
        // The argument 1 is FEEDBACK_SPOKEN. The result is true only when at least one such
        // service is enabled and touch exploration is also on.
        if (am == null || am.getEnabledAccessibilityServiceList(1).isEmpty() || !am.isTouchExplorationEnabled()) {
            return false;
        }
        return true;
    }
}
