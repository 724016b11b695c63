/*
 * Each static method first asks PatchProxy whether the current redirect handles the call and, if
 * so, returns the dispatched Boolean. Otherwise it passes a LyingkitZone, a method-specific string
 * key and the context to lyingkit.b.a, and uses that result only when it is a Boolean. The two
 * methods differ only in their keys and PatchProxy strings.
 */
package com.sankuai.android.share.util;

import android.content.Context;

import com.meituan.android.nom.lyingkit.LyingkitZone;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareInstallChecker {
    /**
     * Public and non-final, so it can be assigned from outside; each method copies it into a local
     * once so both PatchProxy calls see the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("489ff1141e293e4d54bb0704e248db27");
    }

    public static boolean isWeixinInstalled(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Hot-fix patches may replace this method's body
        boolean isSupport = PatchProxy.isSupport(objArr, null,changeQuickRedirect2, true,
                "bbc572a632fe75f6960db9d086539c9d", 4611686018427387904L);
        if (isSupport) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                    "bbc572a632fe75f6960db9d086539c9d")).booleanValue();
        }
        Object object = com.meituan.android.nom.lyingkit.b.a(new LyingkitZone("share", "5.23.27", null, "1"),
                "share_utilService_isWeixinInstall",context);
        // A null or non-Boolean result falls through to false, so callers never see an exception
        // from this branch.
        if (object instanceof Boolean) {
            return ((Boolean) object).booleanValue();
        }
        return false;
    }

    public static boolean isQQInstalled(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Hot-fix patches may replace this method's body
        boolean isSupport = PatchProxy.isSupport(objArr, null,changeQuickRedirect2, true,
                "229ae51ec79dbbd82993d5f238b4b92c", 4611686018427387904L);
        // Same dispatch pattern as isWeixinInstalled, with its own identifier string.
        if (isSupport) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                    "229ae51ec79dbbd82993d5f238b4b92c")).booleanValue();
        }
        Object object = com.meituan.android.nom.lyingkit.b.a(new LyingkitZone("share", "5.23.27", null, "1"),
                "share_utilService_isQQInstall",context);
        // As above, anything other than a Boolean yields false.
        if (object instanceof Boolean) {
            return ((Boolean) object).booleanValue();
        }
        return false;
    }
}
