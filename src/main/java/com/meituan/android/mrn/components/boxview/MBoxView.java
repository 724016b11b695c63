/*
 * Abstract box view that adds two constructors over MBoxViewBase and answers getTransformer with
 * null, leaving the base class's other members to its concrete subclasses. The boolean constructor
 * forwards its flag and a null third argument to the base.
 */
package com.meituan.android.mrn.components.boxview;

import android.content.Context;

import com.meituan.android.mrn.components.boxview.transformer.IBoxTransformer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class MBoxView extends MBoxViewBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MBoxView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
    }

    /**
     * Passes null as the base constructor's third argument; the flag is boxed as byte 1 or 0 only
     * to fill the PatchProxy argument array.
     */
    public MBoxView(Context context, boolean flag) {
        super(context, flag, null);
        Object[] objArr = {context, Byte.valueOf(flag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
    }

    /**
     * Returns null for every instance; MRNBoxView does not override it.
     */
    @Override
    public IBoxTransformer getTransformer() {
        return null;
    }
}
