/*
 * A BaseSession built from a context and an app key, whose identifier comes from
 * AppEnvironment2.getUniqueId instead of from either constructor argument.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContextBoundSession extends BaseSession {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    static {
        com.meituan.android.paladin.a.c(8463600251474026050L);
    }

    public ContextBoundSession(Context context, String appKey) {
        // super runs before the patch check, so a patch on this constructor adds to the base setup
        // and never replaces it.
        super(context, appKey);
        Object[] objArr = {context, appKey};
        ChangeQuickRedirect changeQuickRedirect = ContextBoundSession.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16188134)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16188134);
        }
    }

    @Override
    public String getIdentifier() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ContextBoundSession.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7897501)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7897501);
        }
        // The result depends only on what getUniqueId returns, so appKey has no effect on it.
        return AppEnvironment2.getUniqueId();
    }
}
