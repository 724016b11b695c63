/*
 * Holds a request as an action string plus a map of named parameters, filled through the
 * two-argument constructor or assigned directly after the no-argument one.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class ActionRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(40633161686113481L);
    }
    public String action;
    public Map<String, Object> params;

    public ActionRequest() {
    }

    public ActionRequest(String action, Map<String, Object> params) {
        // When PatchProxy.isSupport reports a redirect for this constructor, the call goes to
        // PatchProxy.accessDispatch and the fields are left unset.
        if (PatchProxy.isSupport(new Object[]{action, params}, this, changeQuickRedirect, 2307003)) {
            PatchProxy.accessDispatch(new Object[]{action, params}, this, changeQuickRedirect, 2307003);
            return;
        }
        this.action = action;
        this.params = params;
    }
}
