/*
 * Links the property "d9", index 100, to PropVisitor.visitD9. prop() returns a new instance and
 * accept() forwards the view to the visitor. A PatchProxy check against the shared static
 * changeQuickRedirect opens both methods, so a patch can replace either one.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D9 implements Prop {
    static {
        a.c(-2790876235820264560L);
    }

    public static final String NAME = "d9";

    public static final String LOWER_CASE_NAME = "d9";

    /**
     * 100 = 91 + 9, which fits the id pattern of the other D classes shown; D18 has 109.
     */
    public static final int INDEX_ID = 100;

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D9.changeQuickRedirect;
        // Delegate to a hot patch when one is installed.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8063497) ?
                (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8063497) :
                new D9();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void accept(View view, BinReader bin, PropVisitor visitor) {
        Object[] objArr = {view, bin, visitor};
        ChangeQuickRedirect changeQuickRedirect = D9.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3056196)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3056196);
            return;
        }
        visitor.visitD9(view);
    }
}
