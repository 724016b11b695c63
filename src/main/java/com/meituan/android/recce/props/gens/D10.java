/*
 * Connects the d10 property to the visitor. prop() hands out a new D10, and accept() forwards the
 * view to visitD10 without reading from r. Both methods check PatchProxy first and, when it
 * reports a replacement on changeQuickRedirect, run that instead of their own body.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D10 implements Prop {

    public static final String NAME = "d10";
    public static final String LOWER_CASE_NAME = "d10";
    public static final int INDEX_ID = 101;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4865492101381641129L);
    }

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D10.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10170245) ? (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10170245) : new D10();
    }

    @Override
    public void accept(View view, BinReader r, PropVisitor visitor) {
        Object[] objArr = {view, r, visitor};
        ChangeQuickRedirect changeQuickRedirect = D10.changeQuickRedirect;
        // When isSupport is true, the dispatched call replaces visitD10 and the method returns, so
        // the visitor is never reached.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16627292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16627292);
            return;
        }
        visitor.visitD10(view);
    }
}
