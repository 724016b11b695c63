/*
 * Connects the d15 property to the visitor. prop() creates a D15, and accept() forwards only the
 * view to visitD15, leaving r unread. Both methods defer to PatchProxy first and skip their own
 * logic when changeQuickRedirect supplies a replacement.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D15 implements Prop {

    public static final String NAME = "d15";
    public static final String LOWER_CASE_NAME = "d15";
    /**
     * Index 106 sits between d14 at 105 and d16 at 107 in the consecutive d-series numbering.
     */
    public static final int INDEX_ID = 106;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-9034897331989944750L);
    }

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D15.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3431242) ? (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3431242) : new D15();
    }

    @Override
    public void accept(View view, BinReader r, PropVisitor visitor) {
        Object[] objArr = {view, r, visitor};
        ChangeQuickRedirect changeQuickRedirect = D15.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10120327)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10120327);
            return;
        }
        visitor.visitD15(view);
    }
}
