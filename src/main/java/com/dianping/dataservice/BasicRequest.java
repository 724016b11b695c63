/*
 * Abstract base for requests that keeps only the URL given at construction and returns it from
 * both url() and toString().
 */
package com.dianping.dataservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BasicRequest implements Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String url;

    public BasicRequest(String url) {
        // hot-patch dispatch
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false,
                "6973a8c12be05a203c334babb0644d87", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            // When PatchProxy reports a patch for this constructor, the patch runs instead and the
            // url field is never assigned, so url() would return null.
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false,
                    "6973a8c12be05a203c334babb0644d87", new Class[]{String.class}, void.class);
            return;
        }
        this.url = url;
    }

    public String url() {
        return url;
    }

    public String toString() {
        return url;
    }

}
