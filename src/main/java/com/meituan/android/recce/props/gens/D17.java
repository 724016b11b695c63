/*
 * Connects the d17 property to the visitor. prop() creates a D17, and accept() hands the view to
 * visitD17 and reads nothing from r. Both methods consult PatchProxy with changeQuickRedirect
 * first and return through accessDispatch when a replacement is present.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D17 implements Prop {

    public static final String NAME = "d17";
    public static final String LOWER_CASE_NAME = "d17";
    public static final int INDEX_ID = 108;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8991525954709108413L);
    }

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D17.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11710133) ? (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11710133) : new D17();
    }

    @Override
    public void accept(View view, BinReader r, PropVisitor visitor) {
        Object[] objArr = {view, r, visitor};
        ChangeQuickRedirect changeQuickRedirect = D17.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3778993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3778993);
            return;
        }
        // Reached only when no replacement was dispatched above. It is the method's sole effect on
        // the view.
        visitor.visitD17(view);
    }
}
