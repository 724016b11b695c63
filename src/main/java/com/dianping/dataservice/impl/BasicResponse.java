/*
 * Holds a result and an error object given at construction and hands both back unchanged through
 * the two Response accessors; either may be null, and nothing here checks them.
 */
package com.dianping.dataservice.impl;

import com.dianping.dataservice.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BasicResponse implements Response {
    public static ChangeQuickRedirect changeQuickRedirect;


    private Object result;

    private Object error;

    public BasicResponse(Object result, Object error) {
        // When PatchProxy reports a patch for this constructor, the call goes to the patch and
        // returns early. Both fields then stay null unless the patch sets them.
        if (PatchProxy.isSupport(new Object[]{result, error}, this, changeQuickRedirect, false, "453faef5375c23d3a87cf3db37e47cd4", 4611686018427387904L, new Class[]{Object.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result, error}, this, changeQuickRedirect, false, "453faef5375c23d3a87cf3db37e47cd4", new Class[]{Object.class, Object.class}, Void.TYPE);
            return;
        }
        this.result = result;
        this.error = error;
    }

    public Object result() {
        return result;
    }

    public Object error() {
        return error;
    }
}
