/*
 * Stateless singleton ApiHandler whose createApi builds a new contact-choosing handler on each
 * call. Before that, a patch hook is consulted, and when it accepts the call its dispatched result
 * is cast to BaseApi and returned in place of the local one.
 */
package com.meituan.mmp.main;

import com.meituan.mmp.lib.api.ApiHandler;
import com.meituan.mmp.lib.api.BaseApi;
import com.meituan.mmp.lib.api.contacts.ChooseContactApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContactApiProvider implements ApiHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so getInstance returns this same object every time.
     */
    private static final ContactApiProvider instance = new ContactApiProvider();

    public static ApiHandler getInstance() {
        return instance;
    }

    @Override
    public BaseApi createApi() {
        // createApi takes no arguments, so the patch hook gets an empty array.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ContactApiProvider.changeQuickRedirect;
        // Robust 热修复：若有补丁则转发给补丁实现
        if (PatchProxy.isSupport(args, this, redirect, false, "98c5c6308d7736970865bb1e43c21722",
                4611686018427387904L)) {
            return (BaseApi) PatchProxy.accessDispatch(args, this, redirect, false,
                    "98c5c6308d7736970865bb1e43c21722");
        }
        return new ChooseContactApi.ChooseContactHandler();
    }
}
