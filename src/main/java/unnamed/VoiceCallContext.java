/*
 * Holds a name and, when a Context is given, that context's application context. The constructor
 * first asks PatchProxy whether a redirect applies; if so, the call is dispatched there and the
 * fields are not set here.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VoiceCallContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context appContext;
    public String name;

    static {
        com.meituan.android.paladin.a.c(6240817203103087791L);
    }

    public VoiceCallContext(Context context, String name) {
        Object[] objArr = {context, name};
        ChangeQuickRedirect changeQuickRedirect = VoiceCallContext.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5847224)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5847224);
        } else {
            this.name = name;
            if (context != null) {
                // The application context is stored rather than the given one; a null context
                // leaves appContext null.
                this.appContext = context.getApplicationContext();
            }
        }
    }
}
