/*
 * Adapts a RequestFailureCallback to a DynamicAccountLoginFragment. The ApiException and flag of a
 * failed request reach the fragment, and its boolean answer becomes this callback's result. As in
 * the sibling adapters, create and failed each consult PatchProxy through the static
 * changeQuickRedirect field first, and return a dispatched result when a replacement is reported.
 */
package com.meituan.passport.login.fragment;

import com.meituan.passport.converter.RequestFailureCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicLoginFailureCallback implements RequestFailureCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicLoginFailureCallback(DynamicAccountLoginFragment fragment) {
        this.fragment = fragment;
    }
    
    public static RequestFailureCallback create(DynamicAccountLoginFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ccdb56434dd60ebe133995f85f7d7bdb", 4611686018427387904L)) {
            return (RequestFailureCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ccdb56434dd60ebe133995f85f7d7bdb");
        }
        return new DynamicLoginFailureCallback(fragment);
    }

    @Override // com.meituan.passport.converter.RequestFailureCallback
    public boolean failed(ApiException apiException, boolean z) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so it can sit in the Object
        // array PatchProxy receives; for example, z = true yields new Byte(1).
        Object[] objArr = {apiException, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f663ce7dfb172711b48678e9ba6f468a", 4611686018427387904L)) {
            // The dispatched value is cast to Boolean and unboxed, so a replacement must return a
            // non-null Boolean or this line throws.
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f663ce7dfb172711b48678e9ba6f468a")).booleanValue();
        }
        // The fragment's return value is passed back unchanged as the callback's result.
        return this.fragment._lambda$new$93(apiException, z);
    }
}
