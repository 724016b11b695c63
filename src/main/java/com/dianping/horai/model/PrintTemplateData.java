/*
 * Holds a server string and a client string, set by the constructor and read back through two
 * getters; both fields are public and can also be reassigned directly.
 */
package com.dianping.horai.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrintTemplateData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String serverStr;
    public String clientStr;
    public PrintTemplateData(String serverStr, String clientStr) {
        // When PatchProxy reports a redirect for this constructor, accessDispatch handles the call
        // and both fields are left null here.
        if (PatchProxy.isSupport(new Object[]{serverStr, clientStr}, this, changeQuickRedirect, false, "5457ce41fc27c4d89fbbbc312d696656", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{serverStr, clientStr}, this, changeQuickRedirect, false, "5457ce41fc27c4d89fbbbc312d696656");
            return;
        }
        this.serverStr = serverStr;
        this.clientStr = clientStr;
    }

    public String getServerStr() {
        return serverStr;
    }

    public String getClientStr() {
        return clientStr;
    }
}
