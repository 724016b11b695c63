/*
 * Looks up the ActivityScope for a Context through the ScopeManager singleton, and answers only
 * for contexts that are Activities; any other context, including null, yields null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityScopes {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1053917401506305277L);
    }

    public static ActivityScope getScope(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the method returns the redirect's
        // result and skips the body below.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16736985)) {
            return (ActivityScope) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16736985);
        }
        if (context instanceof Activity) {
            return ScopeManager.getInstance().getScope((Activity) context);
        }
        return null;
    }
}
