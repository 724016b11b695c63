/*
 * Generic response that wraps one value of any type in a public result field, for MSI calls whose
 * answer is a single value.
 */
package com.meituan.android.mrn.msi.api;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class MsiResponse<T> extends BaseMsiResponse{
    public static ChangeQuickRedirect changeQuickRedirect;
    public T result;

    static {
        Paladin.register(360492710531637094L);
    }

    /**
     * Stores result as given, including null.
     */
    public MsiResponse(T result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = MsiResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9315848)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9315848);
        } else {
            this.result = result;
        }
    }
}
