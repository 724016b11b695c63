/*
 * Connects the d13 property to the visitor. prop() creates a D13, and accept() hands the view to
 * visitD13 without touching r. Both methods run a PatchProxy check against changeQuickRedirect
 * first and return early through accessDispatch when a replacement exists.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D13 implements Prop {

    public static final String NAME = "d13";
    public static final String LOWER_CASE_NAME = "d13";
    public static final int INDEX_ID = 104;
    /**
     * Starts out null, since nothing in this class assigns it. PatchProxy receives it on every
     * call to decide whether to redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6527590392987643972L);
    }

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D13.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9260364) ? (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9260364) : new D13();
    }

    @Override
    public void accept(View view, BinReader r, PropVisitor visitor) {
        Object[] objArr = {view, r, visitor};
        ChangeQuickRedirect changeQuickRedirect = D13.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9352550)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9352550);
            return;
        }
        visitor.visitD13(view);
    }
}
